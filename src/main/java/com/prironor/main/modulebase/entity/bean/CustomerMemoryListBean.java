package com.prironor.main.modulebase.entity.bean;

/**
 * 客户记忆列表项（CommonService.selectCustomerMemoryListForMobile 的返回类型），调用方未读取任何字段。
 */
public class CustomerMemoryListBean {
}
