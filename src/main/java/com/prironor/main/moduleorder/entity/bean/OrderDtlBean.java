package com.prironor.main.moduleorder.entity.bean;

/**
 * 运单明细(orderHdr/selectOrderDtlByOrderNo)
 */
public class OrderDtlBean {
}
