package com.prironor.main.moduleorder.entity.bean;

/**
 * 运单删除申请(orderDeleteApply/selectOrderDeleteApplyList)
 */
public class DeleteOrderBean {
}
