/*
 * Carries pre-order search conditions as a Serializable Intent extra and on into a request. It has
 * setters only; PreOrderUnconfirmPresenter hands the whole object to ConvertMapUtils.objectToMap
 * to build the form fields.
 */
package com.prironor.main.modulepreorder.entity;

import java.io.Serializable;

/**
 * 预录入订单查询条件; the dates are millisecond texts.
 */
public class QueryPreOrderParam implements Serializable {

    private String contractNo;
    private String shipperMobile;
    /**
     * Begin and end of the order-date range, held as text.
     */
    private String preOrderDateBgn;
    private String preOrderDateEnd;
    private String preOrderStatus;
    /**
     * Both paging fields stay 0 until set.
     */
    private int pageNum;
    private int pageSize;

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setShipperMobile(String shipperMobile) {
        this.shipperMobile = shipperMobile;
    }

    public void setPreOrderDateBgn(String preOrderDateBgn) {
        this.preOrderDateBgn = preOrderDateBgn;
    }

    public void setPreOrderDateEnd(String preOrderDateEnd) {
        this.preOrderDateEnd = preOrderDateEnd;
    }

    public void setPreOrderStatus(String preOrderStatus) {
        this.preOrderStatus = preOrderStatus;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
