/*
 * Reads device and app identity: the ANDROID_ID, the installed package's version code and name,
 * and the device model. Failed lookups return "" instead of null, so callers can compare or send
 * the results directly. Both version methods go through getPackageInfo, which queries this app's
 * own package.
 */
package com.prironor.main.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class MobileUtil {

    /**
     * 设备标识：ANDROID_ID（IMEI需要特权权限，新系统上拿不到），取不到时返回""
     */
    public static String getIemiNo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    /**
     * 本地版本号（文本，与服务器返回的versionCode比较）
     */
    public static String getLocalVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is an int turned into decimal text, so 12 becomes "12". A missing
        // PackageInfo gives "".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * 本地版本名称
     */
    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 手机型号
     */
    public static String getMobileModel() {
        return Build.MODEL;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Only NameNotFoundException is caught. It maps to null, which both callers then turn
            // into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
