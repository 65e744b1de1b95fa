/*
 * Saves and loads the Printer settings in a private SharedPreferences file through a lazily
 * created singleton. savePrinter writes all seven values with one apply. getPrint builds a new
 * Printer from them with empty-string and false defaults, so callers get a filled object even
 * before the first save.
 */
package com.prironor.main.moduleprint.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prironor.main.moduleprint.entity.bean.Printer;

/**
 * 打印机设置保存
 */
public class SharedPreferencesPrinter {

    /**
     * Created on the first getInstance call; it holds no state besides the key names.
     */
    private static SharedPreferencesPrinter mInstance;

    /**
     * The key strings are the stored names; changing one loses the value saved under the old name.
     */
    private final String BLUE_ORDER_ADDRESS = "blueOrderAddress";
    private final String BLUE_LABEL_ADDRESS = "blueLabelAddress";
    private final String BLUE_ENABLE = "blueEnable";
    private final String WIFI_ENABLE = "wifiEnable";
    private final String WIFI_ORDER_ADDRESS = "wifiOrderAddress";
    private final String WIFI_LABEL_ADDRESS = "wifiLabelAddress";
    private final String FORWARD_BACK = "forwardBack";

    public static SharedPreferencesPrinter getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesPrinter.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesPrinter();
                }
            }
        }
        return mInstance;
    }

    public void savePrinter(Printer printer, Context ctx) {
        // The file name is Printer's fully qualified class name, so moving or renaming Printer
        // points to a new, empty file.
        SharedPreferences.Editor editor = ctx.getSharedPreferences(Printer.class.getName(), Context.MODE_PRIVATE).edit();
        editor.putString(BLUE_ORDER_ADDRESS, printer.getBlueOrderAddress());
        editor.putString(BLUE_LABEL_ADDRESS, printer.getBlueLabelAddress());
        editor.putBoolean(BLUE_ENABLE, printer.isBlueEnable());
        editor.putBoolean(WIFI_ENABLE, printer.isWifiEnabel());
        editor.putString(WIFI_ORDER_ADDRESS, printer.getWifiOrderAddress());
        editor.putString(WIFI_LABEL_ADDRESS, printer.getWifiLabelAddress());
        editor.putBoolean(FORWARD_BACK, printer.isForwardBack());
        // apply writes to disk in the background, while getPrint in this process sees the new
        // values right away.
        editor.apply();
    }

    /**
     * @return 保存的设置，未保存过时各项为空
     */
    public Printer getPrint(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(Printer.class.getName(), Context.MODE_PRIVATE);
        Printer printer = new Printer();
        printer.setBlueOrderAddress(preferences.getString(BLUE_ORDER_ADDRESS, ""));
        printer.setBlueLabelAddress(preferences.getString(BLUE_LABEL_ADDRESS, ""));
        printer.setBlueEnable(preferences.getBoolean(BLUE_ENABLE, false));
        printer.setWifiEnabel(preferences.getBoolean(WIFI_ENABLE, false));
        printer.setWifiOrderAddress(preferences.getString(WIFI_ORDER_ADDRESS, ""));
        printer.setWifiLabelAddress(preferences.getString(WIFI_LABEL_ADDRESS, ""));
        printer.setForwardBack(preferences.getBoolean(FORWARD_BACK, false));
        return printer;
    }
}
