/*
 * Carries one waybill's sign-in data as flat fields: who signed (directly or by proxy), photos and
 * URLs, the exception details, quantities, amounts and a signature image URL. Every value is a
 * String, quantities and amounts included, so callers turn numbers into text before setting them.
 * orderId is the only field with a getter; every other field can only be written from Java.
 */
package com.prironor.main.modulecustomersign.entity.param;

/**
 * 签收参数，批量签收时以JSON数组提交
 */
public class AddSignOrderParam {
    private String signinPic;
    private String signinIdcard;
    private String signinProxyPic;
    private String signinProxyIdcard;
    private String signinRemark;
    private String orderId;
    private String orderNo;
    private String signinType;
    private String signinImgUrl;
    private String errorType;
    private String errorImgUrl;
    /**
     * Exception, total and signed counts are strings such as "3", not ints.
     */
    private String errorQty;
    private String totalQty;
    private String signinQty;
    /**
     * Amounts are strings too, so their decimal format is whatever the caller writes.
     */
    private String prepayAmount;
    private String paidAmount;
    private String signatureImgUrl;

    public void setSigninPic(String signinPic) {
        this.signinPic = signinPic;
    }

    public void setSigninIdcard(String signinIdcard) {
        this.signinIdcard = signinIdcard;
    }

    public void setSigninProxyPic(String signinProxyPic) {
        this.signinProxyPic = signinProxyPic;
    }

    public void setSigninProxyIdcard(String signinProxyIdcard) {
        this.signinProxyIdcard = signinProxyIdcard;
    }

    public void setSigninRemark(String signinRemark) {
        this.signinRemark = signinRemark;
    }

    /**
     * The only getter, so orderId is the one value other code can read back from a param.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSigninType(String signinType) {
        this.signinType = signinType;
    }

    public void setSigninImgUrl(String signinImgUrl) {
        this.signinImgUrl = signinImgUrl;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setErrorImgUrl(String errorImgUrl) {
        this.errorImgUrl = errorImgUrl;
    }

    public void setErrorQty(String errorQty) {
        this.errorQty = errorQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public void setSigninQty(String signinQty) {
        this.signinQty = signinQty;
    }

    public void setPrepayAmount(String prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setSignatureImgUrl(String signatureImgUrl) {
        this.signatureImgUrl = signatureImgUrl;
    }
}
