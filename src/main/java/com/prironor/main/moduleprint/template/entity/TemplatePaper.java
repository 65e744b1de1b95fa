/*
 * Mutable pair of a document code and its paper type; the print path in BasePrintContent takes its
 * paper type from NoteConfig instead.
 */
package com.prironor.main.moduleprint.template.entity;

/**
 * 单据编码 -> 纸张类型("paper" 纸张 / "lable" 标签纸)
 */
public class TemplatePaper {
    private String noteType;
    private String paperType;

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }
}
