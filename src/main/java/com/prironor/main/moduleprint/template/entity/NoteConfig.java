/*
 * Read-only paper settings parsed together with each template element.
 */
package com.prironor.main.moduleprint.template.entity;

/**
 * 单据的纸张：宽、高(毫米)，纸张类型以 "lable" 结尾为标签纸
 */
public class NoteConfig {
    private int paperWidth;
    private int paperHigh;
    private String paperType;

    public int getPaperWidth() {
        return paperWidth;
    }

    public int getPaperHigh() {
        return paperHigh;
    }

    public String getPaperType() {
        // Never null, so the endsWith check in BasePrintContent works when no type was sent.
        return paperType == null ? "" : paperType;
    }
}
