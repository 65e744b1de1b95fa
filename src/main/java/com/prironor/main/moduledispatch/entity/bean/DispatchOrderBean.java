package com.prironor.main.moduledispatch.entity.bean;

/**
 * 调度明细信息 (answer of selectDeliveryDtlInfoByOrderIdAndDeliveryId, which nothing calls yet).
 */
public class DispatchOrderBean {
}
