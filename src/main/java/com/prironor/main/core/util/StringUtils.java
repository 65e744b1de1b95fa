/*
 * Provides a null-or-empty check and turns text into GBK bytes for printing. Null gives an empty
 * array, and if GBK is unavailable the platform default charset is used instead.
 */
package com.prironor.main.core.util;

import java.io.UnsupportedEncodingException;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 打印机使用GBK编码
     */
    public static byte[] strTobytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return str.getBytes();
        }
    }

}
