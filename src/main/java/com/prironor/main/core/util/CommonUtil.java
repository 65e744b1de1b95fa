/*
 * Small static helpers that turn null or empty strings into defaults, join lists, and place phone
 * calls.
 */
package com.prironor.main.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class CommonUtil {

    /**
     * 文本为空时返回""
     */
    public static String judgmentTxtValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 金额为空时返回"0"
     */
    public static String judgmentCostValue(String value) {
        // Used for amounts, so an empty value still reads as a number.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * 拨打电话（需要CALL_PHONE权限）
     */
    public static void callPhoneNumber(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_CALL dials straight away instead of opening the dialer, which is why CALL_PHONE
        // is required.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 以逗号连接，null返回""
     */
    public static String list2String(List<String> list) {
        if (list == null) {
            return "";
        }
        // ["a", "b"] gives "a,b", and an empty list gives "".
        return TextUtils.join(",", list);
    }

}
