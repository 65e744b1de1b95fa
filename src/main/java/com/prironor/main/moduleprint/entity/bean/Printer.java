/*
 * Plain holder for the saved printer settings: an order address and a label address for each of
 * Bluetooth and Wi-Fi, an enable flag per link, and a forwardBack flag. SharedPreferencesPrinter
 * writes every field to preferences and rebuilds a fresh instance from them, so a field added here
 * also needs a key and a put/get pair there.
 */
package com.prironor.main.moduleprint.entity.bean;

/**
 * 保存的打印机设置
 */
public class Printer {

    private String blueOrderAddress;
    private String blueLabelAddress;
    private boolean blueEnable;
    /**
     * Persisted under the key "wifiEnable"; saved settings load by that key, not by this field's
     * name, so the key must not change.
     */
    private boolean wifiEnabel;
    private String wifiOrderAddress;
    private String wifiLabelAddress;
    private boolean forwardBack;

    public String getBlueOrderAddress() {
        return blueOrderAddress;
    }

    public void setBlueOrderAddress(String blueOrderAddress) {
        this.blueOrderAddress = blueOrderAddress;
    }

    public String getBlueLabelAddress() {
        return blueLabelAddress;
    }

    public void setBlueLabelAddress(String blueLabelAddress) {
        this.blueLabelAddress = blueLabelAddress;
    }

    public boolean isBlueEnable() {
        return blueEnable;
    }

    public void setBlueEnable(boolean blueEnable) {
        this.blueEnable = blueEnable;
    }

    public boolean isWifiEnabel() {
        return wifiEnabel;
    }

    public void setWifiEnabel(boolean wifiEnabel) {
        this.wifiEnabel = wifiEnabel;
    }

    public String getWifiOrderAddress() {
        return wifiOrderAddress;
    }

    public void setWifiOrderAddress(String wifiOrderAddress) {
        this.wifiOrderAddress = wifiOrderAddress;
    }

    public String getWifiLabelAddress() {
        return wifiLabelAddress;
    }

    public void setWifiLabelAddress(String wifiLabelAddress) {
        this.wifiLabelAddress = wifiLabelAddress;
    }

    public boolean isForwardBack() {
        return forwardBack;
    }

    public void setForwardBack(boolean forwardBack) {
        this.forwardBack = forwardBack;
    }
}
