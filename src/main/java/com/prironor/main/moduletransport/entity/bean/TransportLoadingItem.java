/*
 * Holds one order or package waiting to be loaded, with piece counts, weight, volume and freight.
 * TransportLoadingAdapter reads no, itemDesc, the three counts and select to draw a row, and
 * clears select in bulk. The class is Serializable, so an item can be put into an Intent or Bundle
 * as long as orderBarNos holds a serializable list.
 */
package com.prironor.main.moduletransport.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待配载的运单(或包裹)：no 为运单号或包裹号，localQty 库存件数，selectQty 已装本车件数，
 * itemQty 总件数。select 只在界面上记录勾选状态。
 */
public class TransportLoadingItem implements Serializable {

    /**
     * Defaults to false. TransportLoadingAdapter reads it for the checkbox, and clearAllSelect
     * resets it.
     */
    private boolean select;
    private String no;
    /**
     * orderId has a getter but no setter, so only this class or reflection-based filling such as
     * JSON parsing can set it; the same holds for orderBarNos.
     */
    private String orderId;
    private String orderNo;
    private String itemDesc;
    /**
     * The counts are ints that default to 0, and the adapter shows localQty, selectQty and itemQty
     * side by side.
     */
    private int itemQty;
    private int localQty;
    private int selectQty;
    private double itemKgs;
    private double itemCbm;
    private double amountFreight;
    private String voyageId;
    /**
     * May be null when the data lacks it; nothing here creates an empty list.
     */
    private List<String> orderBarNos;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public int getLocalQty() {
        return localQty;
    }

    public void setLocalQty(int localQty) {
        this.localQty = localQty;
    }

    public int getSelectQty() {
        return selectQty;
    }

    public void setSelectQty(int selectQty) {
        this.selectQty = selectQty;
    }

    public double getItemKgs() {
        return itemKgs;
    }

    public void setItemKgs(double itemKgs) {
        this.itemKgs = itemKgs;
    }

    public double getItemCbm() {
        return itemCbm;
    }

    public void setItemCbm(double itemCbm) {
        this.itemCbm = itemCbm;
    }

    public double getAmountFreight() {
        return amountFreight;
    }

    public void setAmountFreight(double amountFreight) {
        this.amountFreight = amountFreight;
    }

    public String getVoyageId() {
        return voyageId;
    }

    public void setVoyageId(String voyageId) {
        this.voyageId = voyageId;
    }

    public List<String> getOrderBarNos() {
        return orderBarNos;
    }
}
