/*
 * Formats and parses dates as text in three fixed patterns: a day, a second, and a millisecond
 * pattern that puts a colon before the milliseconds. Every public method goes through format or
 * parseToMillis. Each of these builds a new SimpleDateFormat on every call, using the device's
 * default locale and time zone, so the methods share no formatter state. Parsed results come back
 * as decimal millisecond text. Empty or unreadable input gives "" instead of an exception.
 */
package com.prironor.main.core.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME_MILLIS = "yyyy-MM-dd HH:mm:ss:SSS";

    /**
     * 当天 yyyy-MM-dd
     */
    public static String getCurrentDateStr() {
        return format(DATE, new Date());
    }

    /**
     * days天前 yyyy-MM-dd
     */
    public static String getCurrentDateBeforeStr(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries the subtraction across month and year boundaries, so days = 3 on the
        // 2nd of a month lands in the previous month. A negative days moves forward instead.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format(DATE, calendar.getTime());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss:SSS" -> 毫秒数文本；无法解析时返回""
     */
    public static String formatDateUnixFromString(String dateStr) {
        return parseToMillis(DATE_TIME_MILLIS, dateStr);
    }

    /**
     * 毫秒数文本 -> "yyyy-MM-dd HH:mm:ss"；为空或不是数字时返回""
     */
    public static String formatUnixToString(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return format(DATE_TIME, new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 毫秒数 -> yyyy-MM-dd；为0(无日期)时返回""
     */
    public static String formatLongDate(long millis) {
        // Zero is read as "no date", so the epoch instant itself can never be formatted through
        // this method.
        return millis == 0 ? "" : format(DATE, new Date(millis));
    }

    /**
     * "yyyy-MM-dd" -> 毫秒数文本；无法解析时返回""
     */
    public static String formatStringDateToLong(String dateStr) {
        return parseToMillis(DATE, dateStr);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String parseToMillis(String pattern, String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing. Only text that cannot be read from its start reaches the
            // ParseException branch.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr.trim()).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

}
