// Stand-in for the Xprinter POS SDK's StringUtils (net.posprinter): text to printer bytes (GBK).
package net.posprinter.utils;

import java.io.UnsupportedEncodingException;

public class StringUtils {
    public static byte[] strTobytes(String str) {
        try {
            return str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return str.getBytes();
        }
    }
}
