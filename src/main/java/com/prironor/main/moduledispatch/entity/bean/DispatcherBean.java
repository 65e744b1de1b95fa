package com.prironor.main.moduledispatch.entity.bean;

/**
 * 配送人员 of a deliveryer group (answer of selectDeliveryerGroupDtl, which nothing calls yet).
 */
public class DispatcherBean {
}
