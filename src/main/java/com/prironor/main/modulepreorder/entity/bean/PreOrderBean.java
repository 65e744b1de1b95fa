package com.prironor.main.modulepreorder.entity.bean;

/**
 * 预录入订单. The whole bean goes to the order-entry page as JSON, which fills its fields by these names.
 */
public class PreOrderBean {

    private String preOrderId; //预录入订单ID
    private String preOrderNo; //预录入单号
    private String preOrderStatus; //状态
    private String preOrderDate; //下单时间(毫秒)
    private String contractNo; //VIP号
    private String shipper; //发货人
    private String shipperMobile; //发货人手机
    private String shipperAddr; //发货地址
    private String consignee; //收货人
    private String consigneeMobile; //收货人手机
    private String consigneeAddr; //收货地址
    private String discDeptId; //到达部门
    private String discDeptName;
    private String goodsName; //货物名称
    private String itemQty; //件数
    private double totalAmountXf; //现付金额
    private boolean select;

    public String getPreOrderId() {
        return preOrderId;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public String getPreOrderDate() {
        return preOrderDate;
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

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public double getTotalAmountXf() {
        return totalAmountXf;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
