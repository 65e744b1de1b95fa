/*
 * One Gson-parsed template element with getters only; BasePrintContent reads its position, size
 * and the field name in context from it.
 */
package com.prironor.main.moduleprint.template.entity;

/**
 * 打印模板的一个元素(文本、线、二维码、条码、明细列)，坐标和尺寸为模板单位(毫米)
 */
public class PrintTemplate {
    /**
     * 单据编码，如 11003 客户联
     */
    private String templateType;
    /**
     * text、line、qrcode、barcode128、list
     */
    private String printType;
    private double x;
    private double y;
    private int textSize;
    private int bold;
    private int rotate;
    /**
     * 取值的字段名
     */
    private String context;
    /**
     * Passed as the line thickness, the QR code size or the barcode width.
     */
    private int width;
    /**
     * Used as the list row step, the text height, the line length or the barcode height, depending
     * on printType.
     */
    private int high;
    private ExtentConfigJson extentConfigJson;
    private NoteConfig noteConfig;

    public String getTemplateType() {
        return templateType;
    }

    public String getPrintType() {
        return printType;
    }

    public int getIntX() {
        // Rounds half up to whole units, e.g. 12.5 to 13 and 12.4 to 12.
        return (int) Math.round(x);
    }

    public int getIntY() {
        return (int) Math.round(y);
    }

    public int getTextSize() {
        return textSize;
    }

    public int getBold() {
        return bold;
    }

    public int getRotate() {
        return rotate;
    }

    public String getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getHigh() {
        return high;
    }

    public ExtentConfigJson getExtentConfigJson() {
        return extentConfigJson;
    }

    public NoteConfig getNoteConfig() {
        return noteConfig;
    }
}
