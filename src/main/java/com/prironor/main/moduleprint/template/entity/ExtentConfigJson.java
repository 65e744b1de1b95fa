/*
 * Filled by Gson inside a PrintTemplate's JSON; with no setters, the values come only from parsed
 * data and default to 0.
 */
package com.prironor.main.moduleprint.template.entity;

/**
 * 文本元素的换行配置
 */
public class ExtentConfigJson {
    /**
     * 行距，0 时按字号
     */
    private int textHight;
    /**
     * 每行字数，0 时不换行
     */
    private int textLength;

    public int getTextHight() {
        return textHight;
    }

    public int getTextLength() {
        return textLength;
    }
}
