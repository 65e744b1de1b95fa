/*
 * Order waiting to be put on a dispatch sheet. The new-sheet adapter shows its number, consignee,
 * mobile, goods, quantity and address, and the screen sends only orderId when creating the sheet.
 */
package com.prironor.main.moduledispatch.entity.bean;

/**
 * 待派送运单: an order waiting to be put on a dispatch sheet.
 */
public class WaitDispatchListBean {

    /**
     * The only field sent when the sheet is created; the others are for display.
     */
    private String orderId;
    private String orderNo;
    private String consignee;
    private String consigneeMobile;
    private String consigneeAddr;
    private String goodsName;
    /**
     * The quantity is kept as text and shown with "件" after it.
     */
    private String itemQty;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getItemQty() {
        return itemQty;
    }
}
