/*
 * Form data for a delete request, filled by OrderDeleteApplyActivity.getOrderDeleteApplyParam.
 * orderId and orderNo have setters only, so they are set here and read only when the object is
 * sent.
 */
package com.prironor.main.moduleorder.entity.param;

/**
 * 运单删除申请(orderDeleteApply/addOrderDeleteApply)
 */
public class OrderDeleteApplyParam {

    private String orderId;
    private String orderNo;
    private String applyReason; //申请原因
    /**
     * Filled from the file ids returned by the image upload, joined into one string by
     * CommonUtil.list2String.
     */
    private String applyImgUrl; //图片文件ID，逗号分隔

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getApplyImgUrl() {
        return applyImgUrl;
    }

    public void setApplyImgUrl(String applyImgUrl) {
        this.applyImgUrl = applyImgUrl;
    }
}
