/*
 * Print-record request data filled through setters and handed to
 * PrintTemplatePresenter.batchAddPrintRecord, which converts it with ConvertMapUtils.objectToMap
 * before upload. Every field is a String, the reprint flag included, so callers set text such as
 * "1" or "0" and a comma-joined barcode list rather than typed values.
 */
package com.prironor.main.moduleprint.entity.param;

/**
 * 打印记录：打印过的联次为 "print"，标签为打印过的条码(逗号分隔)
 */
public class BatchAddPrintRecordParam {
    private String customerUnion;   // 客户联
    private String stubCouplet;     // 存根联
    private String takeUnion;       // 提货联
    private String tagIds;          // 标签条码
    private String printRefId;      // 运单ID
    private String printRefNo;      // 运单号
    private String reprint;         // 补打 "1"/"0"

    public void setCustomerUnion(String customerUnion) {
        this.customerUnion = customerUnion;
    }

    public void setStubCouplet(String stubCouplet) {
        this.stubCouplet = stubCouplet;
    }

    public void setTakeUnion(String takeUnion) {
        this.takeUnion = takeUnion;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setPrintRefId(String printRefId) {
        this.printRefId = printRefId;
    }

    public void setPrintRefNo(String printRefNo) {
        this.printRefNo = printRefNo;
    }

    public void setReprint(String reprint) {
        this.reprint = reprint;
    }
}
