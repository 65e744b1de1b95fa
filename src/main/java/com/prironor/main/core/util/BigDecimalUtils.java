/*
 * These arithmetic helpers turn each double into a BigDecimal through its decimal string, so 0.1 +
 * 0.2 gives 0.3 rather than the binary result 0.30000000000000004. Results are converted back to
 * double or returned as strings. The String overloads parse their arguments directly and throw
 * NumberFormatException on non-numeric text. Division and rounding take a scale and a BigDecimal
 * rounding-mode constant, and divide throws ArithmeticException for a zero divisor except where
 * guarded.
 */
package com.prironor.main.core.util;

import java.math.BigDecimal;

/**
 * 提供精确的加减乘除运算
 */
public class BigDecimalUtils {
    public static double add(double one, double two) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));
        return bOne.add(bTwo).doubleValue();
    }
    public static double add(double one, double two, double three) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));
        BigDecimal bThree = new BigDecimal(String.valueOf(three));
        return bOne.add(bTwo).add(bThree).doubleValue();
    }
    public static String add(String one, String two, String three) {
        BigDecimal bOne = new BigDecimal(one);
        BigDecimal bTwo = new BigDecimal(two);
        BigDecimal bThree = new BigDecimal(three);
        return bOne.add(bTwo).add(bThree).toString();
    }
    /**
     * With no arguments this returns "0". The result takes the largest input scale, so "1.50" plus
     * "2" gives "3.50".
     */
    public static String add(String ...intentParams) {
        BigDecimal bTotal = new BigDecimal(0);
        for (String param : intentParams) {
            bTotal = bTotal.add(new BigDecimal(param));
        }
        return bTotal.toString();
    }

    public static double sub(double one, double two) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));
        return bOne.subtract(bTwo).doubleValue();
    }
    public static double sub(double one, double two, double three) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));
        BigDecimal bThree = new BigDecimal(String.valueOf(three));
        return bOne.subtract(bTwo).subtract(bThree).doubleValue();
    }

    public static double mul(double one, double two) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));
        return bOne.multiply(bTwo).doubleValue();
    }

    public static double div(double one, double two) {
        // The default is two decimals rounded HALF_UP, so div(10, 3) is 3.33 and div(2, 3) is
        // 0.67.
        return div(one, two, 2);
    }
    public static double div(double one, double two, int scale) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));

        return bOne.divide(bTwo, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public static double div(double one, double two, int scale, int mode) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));

        // mode is a BigDecimal ROUND_ constant, and an out-of-range value throws
        // IllegalArgumentException.
        return bOne.divide(bTwo, scale, mode).doubleValue();
    }
    public static String getDivRateString(double one, double two, int scale, int mode) {
        BigDecimal bOne = new BigDecimal(String.valueOf(one));
        BigDecimal bTwo = new BigDecimal(String.valueOf(two));
        BigDecimal bHundred = new BigDecimal(100);
        // Multiplying by 100 before dividing makes the scale apply to the percentage. For example,
        // 1 and 3 with scale 2 and HALF_UP give "33.33%".
        bOne = bOne.multiply(bHundred);
        return bOne.divide(bTwo, scale, mode).toString() + "%";
    }
    public static String getDivRateString(BigDecimal one, BigDecimal two, int scale, int mode) {
        // The check compares the double value, so a zero divisor at any scale, such as 0.00,
        // returns "0%" without dividing.
        if (two.doubleValue() == 0) {
            return "0%";
        }
        BigDecimal bHundred = new BigDecimal(100);
        one = one.multiply(bHundred);
        return one.divide(two, scale, mode).toString() + "%";
    }
    /**
     * 将数值保留scale位小数，多余的位数按ROUND_UP方式进位。
     *
     * @param value1 需要处理的数值
     * @param scale  表示需要精确到小数点以后几位
     * @return 处理后的结果
     */
    public static double round(double value1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by 1 only rescales the value. Mode 0 is ROUND_UP, away from zero, so
        // round(1.231, 2) is 1.24 and round(-1.231, 2) is -1.24.
        return b1.divide(b2, scale, 0).doubleValue();
    }
    /**
     * 将数值保留scale位小数，多余的位数按mode指定的方式舍入。
     *
     * @param value1 需要处理的数值
     * @param scale  表示需要精确到小数点以后几位
     * @param mode  舍入模式
     * @return 处理后的结果
     */
    public static double round(double value1, int scale, int mode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, mode).doubleValue();
    }

}
