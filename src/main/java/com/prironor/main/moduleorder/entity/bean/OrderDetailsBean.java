/*
 * Order details looked up by order number. OrderDeleteApplyActivity.showOrderInfo keeps orderId
 * for the request and joins the other fields into its summary text.
 */
package com.prironor.main.moduleorder.entity.bean;

/**
 * 按运单号查询的运单信息(orderHdr/selectOrderHdrByOrderNo)
 */
public class OrderDetailsBean {

    /**
     * Kept by the delete screen and sent back as the orderId in OrderDeleteApplyParam.
     */
    private String orderId; //运单ID
    private String shipper; //发货人
    private String shipperMobile; //发货人手机
    private String consignee; //收货人
    private String consigneeMobile; //收货人手机
    private String billDeptName; //开单部门
    private String discDeptName; //到达部门
    private String goodsName; //货物名称
    /**
     * Count held as text and shown as-is in front of "件", without parsing.
     */
    private String itemQty; //件数

    public String getOrderId() {
        return orderId;
    }

    public String getShipper() {
        return shipper;
    }

    public String getShipperMobile() {
        return shipperMobile;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getBillDeptName() {
        return billDeptName;
    }

    public String getDiscDeptName() {
        return discDeptName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getItemQty() {
        return itemQty;
    }
}
