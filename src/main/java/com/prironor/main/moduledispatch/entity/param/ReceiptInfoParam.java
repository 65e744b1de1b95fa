/*
 * Consignee details taken from one delivery line to prefill the receipt form. The fields are set
 * once in the constructor and only read afterwards. Serializable lets the object be put into an
 * Intent or Bundle extra.
 */
package com.prironor.main.moduledispatch.entity.param;

import java.io.Serializable;

/**
 * 收货信息确认: what the consignee form starts with, taken from a delivery line.
 */
public class ReceiptInfoParam implements Serializable {

    private String discDeptName;
    private String groupName;
    private String consignee;
    private String consigneeMobile;

    /**
     * The four values are stored exactly as given, with no check for null.
     */
    public ReceiptInfoParam(String discDeptName, String groupName, String consignee, String consigneeMobile) {
        this.discDeptName = discDeptName;
        this.groupName = groupName;
        this.consignee = consignee;
        this.consigneeMobile = consigneeMobile;
    }

    public String getDiscDeptName() {
        return discDeptName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }
}
