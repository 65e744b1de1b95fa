package com.prironor.main.moduleorder.entity.bean;

/**
 * 运单跟踪(followUp/findFollowUpDtlByOrderNoV1)
 */
public class OrderMainRouteBean {
    /**
     * 子单路由(followUp/findFollowUpDtlByorderBarNo)
     */
    public static class EventRouteListBean {
    }
}
