/*
 * Sorts scanned barcodes into types by their prefix, and shortens order barcodes by stripping a
 * three-character suffix. formatOrderBarNoByIndex pads an index to three digits. subOrderBarNo
 * reads the shared Config.ORDER_NO_LENGTH and may write to it.
 */
package com.prironor.main.modulebase.entity.dicts;

import android.text.TextUtils;

import com.prironor.main.core.Config;

public class BarcodeType {
    public static final int ORDER = 1;
    public static final int PACKAGE = 2;
    public static final int TRANSPORT_NO = 3;
    public static final int TRUCK = 4;
    public static final int LINE_CODE = 5; // 行号
    public static final int TRUCK_CODE = 6; // 车辆
    public static final int VOYAGE_NO = 7; // 航次

    /**
     * 根据条形码前缀判断条形码类型
     */
    public static int barcodeType(String barNo) {
        // Null or empty input returns 0, which matches none of the type constants; the prefixes
        // are tested in order, and anything unmatched counts as ORDER.
        if (TextUtils.isEmpty(barNo)) return 0;
        if (barNo.startsWith("SNT")) {
            return BarcodeType.TRANSPORT_NO;
        } else if (barNo.startsWith("TN")) {
            return BarcodeType.TRUCK;
        } else if (barNo.startsWith("XLM")) {
            return BarcodeType.LINE_CODE;
        } else if (barNo.startsWith("CPM")) {
            return BarcodeType.TRUCK_CODE;
        } else {
            return BarcodeType.ORDER;
        }
    }

    /**
     * 订单条形码转换
     * 去除扩展的3位数据
     */
    public static String subOrderBarNo(String barNo) {
        if (TextUtils.isEmpty(barNo)) return "";
        barNo = barNo.trim();
        if (barNo.startsWith("YF") || barNo.startsWith("HD")) {
            // YF/HD codes are cut only when they are longer than the order length plus 2: with
            // length 14, a 17-character code loses its last 3 characters and a 16-character code
            // is kept.
            if (barNo.length() > Config.ORDER_NO_LENGTH + 2) {
                barNo = barNo.substring(0, barNo.length() - 3);
            }
        } else {
            // An unset length of 0 is replaced by 14 in the shared Config, so later callers also
            // see 14; a 17-character code then becomes 14 characters.
            if (0 == Config.ORDER_NO_LENGTH) {
                Config.ORDER_NO_LENGTH = 14;
            }
            if (barNo.length() > Config.ORDER_NO_LENGTH) {
                // 增加3位标识数据
                barNo = barNo.substring(0, barNo.length() - 3);
            }
        }
        return barNo;
    }


    /**
     * Pads to three digits: 5 gives "005", 42 gives "042" and 123 stays "123"; a negative number
     * passes the first test and gets "00" prepended, so -3 gives "00-3".
     */
    public static String formatOrderBarNoByIndex(int num) {
        if (num <= 9) {
            return "00" + num;
        } else if (num <= 99) {
            return "0" + num;
        } else {
            return num + "";
        }
    }
}
