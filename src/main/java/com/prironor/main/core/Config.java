/*
 * Static, mutable settings with no synchronization. RetrofitUtil.init reads baseIp on each call,
 * so a new address applies to clients built afterwards. The relative web URLs are meant to be
 * appended to baseIp, which is why baseIp ends with "/".
 */
package com.prironor.main.core;

/**
 * 全局配置
 */
public class Config {

    /**
     * 服务器地址，以"/"结尾
     */
    public static String baseIp = "http://127.0.0.1:8080/";

    /**
     * 运单号长度，0表示未设置(BarcodeType按14处理)
     */
    public static int ORDER_NO_LENGTH = 0;

    /**
     * 网页开单地址(相对 baseIp)
     */
    public static String WEB_ORDER_URL = "web/orderInput.html";

    /**
     * 网页快运开单地址(相对 baseIp)
     */
    public static String WEB_ORDER_EXPRESS_URL = "web/orderInputExpress.html";

    /**
     * 网页开单版本
     */
    public static String WEB_ORDER_VERSION = "";

    /**
     * 百度OCR的AK/SK
     */
    public static String BD_OCR_AK = "";
    public static String BD_OCR_SK = "";

    /**
     * 打印客户联、存根联、标签、回单标签
     */
    public static boolean printCustomer = true;
    public static boolean printStub = true;
    public static boolean printLabel = true;
    public static boolean printHdLabel = false;

}
