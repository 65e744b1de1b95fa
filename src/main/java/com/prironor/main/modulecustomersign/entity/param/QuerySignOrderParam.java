/*
 * Holds the search criteria for sign-in orders, including paging, and has setters only. It is
 * Serializable so it can travel in a Bundle, which is how the query screen passes it to the list
 * screen.
 */
package com.prironor.main.modulecustomersign.entity.param;

import java.io.Serializable;

/**
 * 签收单查询条件
 */
public class QuerySignOrderParam implements Serializable {
    private String orderNo;
    private String consignee;
    private String consigneeMobile;
    private String orderStatus;
    private String module;
    /**
     * pageNum and pageSize are ints and stay 0 when never set; the query screen sets neither.
     */
    private int pageNum;
    private int pageSize;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
