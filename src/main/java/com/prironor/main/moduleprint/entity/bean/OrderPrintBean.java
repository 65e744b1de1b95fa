/*
 * Holds the print data of one order as it comes from the server response. PrintManager also turns
 * it into a map keyed by these field names, so renaming a field changes the key that map holds.
 */
package com.prironor.main.moduleprint.entity.bean;

/**
 * 一张运单的打印数据。打印模板按字段名取值，所以字段名即模板元素的 context。
 */
public class OrderPrintBean {
    /**
     * orderId and orderNo also fill the print record's reference fields in
     * BasePrint.addPrintRecord.
     */
    private String orderId;
    private String orderNo;
    private String billDeptName;      // 开单部门
    private String discDeptName;      // 到达部门
    private String shipper;
    private String shipperMobile;
    private String consignee;
    private String consigneeMobile;
    private String consigneeAddr;
    private String itemDesc;          // 货物名称
    /**
     * Piece count of the whole order, unlike curQty, which marks the current label.
     */
    private int itemQty;              // 件数
    private String itemPkgValue;      // 包装
    private String itemKgs;           // 重量
    private String amountFreight;     // 运费
    private String amountBxf;         // 保险费
    private String totalAmount;       // 合计
    private String forHd;             // 是否回单("是"/"1")
    private String remark;
    private int curQty;               // 当前标签序号
    private String orderBarNo;        // 当前标签条码

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getShipper() {
        return shipper;
    }

    public String getShipperMobile() {
        return shipperMobile;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public int getItemQty() {
        return itemQty;
    }

    public String getItemPkgValue() {
        return itemPkgValue;
    }

    public String getAmountBxf() {
        return amountBxf;
    }

    public String getForHd() {
        return forHd;
    }

    public int getCurQty() {
        return curQty;
    }

    /**
     * Setters exist only for curQty and orderBarNo, the values that change from one label to the
     * next; the other fields keep what the response gave.
     */
    public void setCurQty(int curQty) {
        this.curQty = curQty;
    }

    public String getOrderBarNo() {
        return orderBarNo;
    }

    public void setOrderBarNo(String orderBarNo) {
        this.orderBarNo = orderBarNo;
    }
}
