/*
 * Holds order-deletion status codes as five-digit strings, plus two name strings, module and
 * applyReason.
 */
package com.prironor.main.modulebase.entity.dicts;

public class OrderDeleteStatus {

    //订单申请删除
    public static final String Apply ="18101";
    public static final String Repeal ="18102";
    public static final String Audit ="18103";
    public static final String Reject ="18104";

    public static final String module = "orderDeleteApply";
    public static final String applyReason = "applyReason";

}
