package com.prironor.main.moduleorder.entity.bean;

/**
 * 改单申请详情(orderEditApply/selectOrderEditApplyByEditId)
 */
public class OrderModifyDetailBean {
}
