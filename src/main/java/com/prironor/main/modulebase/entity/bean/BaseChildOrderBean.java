package com.prironor.main.modulebase.entity.bean;

/**
 * 运单明细（CommonService.selectOrderDtlByOrderNo 的返回类型），调用方未读取任何字段。
 */
public class BaseChildOrderBean {
}
