package com.prironor.main.moduleorder.entity.bean;

/**
 * 改单申请列表项(orderEditApply/selectOrderEditApplyByConditions)
 */
public class OrderModifyListBean {
}
