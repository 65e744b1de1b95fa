/*
 * Holds one dispatch record and its per-order detail rows as plain mutable state, with getters and
 * setters and no logic of its own. The outer object carries the record's header values, such as
 * truck, driver, group, money totals and quantity totals. deliveryDtlList links it to
 * DeliveryDtlListBean rows, and each row links to two lists of barcode entries that have the same
 * shape. Nothing here computes a header total from the rows or checks one against them, so keeping
 * them consistent is up to whoever fills the object. Primitive fields start at zero and references
 * start at null until they are set.
 */
package com.prironor.main.moduledispatch.entity.bean;

import java.util.List;

/**
 * Header of a dispatch record. Every accessor reads or writes exactly one field, so setting one
 * value never changes another.
 */
public class DispatchConfirmListBean {

    private String deliveryId;
    private String tenantId;
    private String companyId;
    private String deliveryNo;
    /**
     * The time fields are primitive long, so a time that was never set reads as 0 rather than
     * null. Callers cannot tell "not set" from a stored 0 without some other signal.
     */
    private long deliveryTime;
    /**
     * deliveryStatus and deliveryStatusValue are separate fields. Setting the code leaves the
     * paired text unchanged, so code that changes the status must set both if both are read later.
     */
    private String deliveryStatus;
    private String deliveryStatusValue;
    private String outStatus;
    private String deliveryDeptId;
    private String deliveryDeptType;
    private String deliveryDeptName;
    private String truckCode;
    /**
     * truckType and truckTypeValue follow the same pattern: a code and its paired text, each
     * stored and updated on its own.
     */
    private String truckType;
    private String truckTypeValue;
    private String driverId;
    private String driverName;
    private String driverMobile;
    private String deliveryerId;
    private String deliveryerName;
    private String deliveryerMobile;
    private String groupId;
    private String groupName;
    private long completedTime;
    private long loadedTime;
    /**
     * The money fields are double, so a sum of many amounts can carry binary rounding error. For
     * example, 0.1 + 0.2 gives 0.30000000000000004, so round before displaying or comparing an
     * amount.
     */
    private double amountFreight;
    private double amountCod;
    private double amountCodFreight;
    private double totalAmountTf;
    /**
     * orderCount is stored, not derived from deliveryDtlList.size(). A list of 3 rows with
     * orderCount never set still reports 0, and replacing the list leaves the count as it was.
     */
    private int orderCount;
    /**
     * totalQty, totalCbm and totalKgs are header totals kept apart from the per-row loadedQty,
     * loadedCbm and loadedKgs. No code here adds the rows up into them.
     */
    private int totalQty;
    private double totalCbm;
    private double totalKgs;
    private String insUser;
    private long insTime;
    private String updUser;
    private long updTime;
    /**
     * The list of order rows is null until setDeliveryDtlList is called, so readers must handle
     * null as well as an empty list.
     */
    private List<DeliveryDtlListBean> deliveryDtlList;

    public String getDeliveryStatusValue() {
        return deliveryStatusValue;
    }

    public void setDeliveryStatusValue(String deliveryStatusValue) {
        this.deliveryStatusValue = deliveryStatusValue;
    }

    public String getTruckTypeValue() {
        return truckTypeValue;
    }

    public void setTruckTypeValue(String truckTypeValue) {
        this.truckTypeValue = truckTypeValue;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public String getDeliveryDeptId() {
        return deliveryDeptId;
    }

    public void setDeliveryDeptId(String deliveryDeptId) {
        this.deliveryDeptId = deliveryDeptId;
    }

    public String getDeliveryDeptType() {
        return deliveryDeptType;
    }

    public void setDeliveryDeptType(String deliveryDeptType) {
        this.deliveryDeptType = deliveryDeptType;
    }

    public String getDeliveryDeptName() {
        return deliveryDeptName;
    }

    public void setDeliveryDeptName(String deliveryDeptName) {
        this.deliveryDeptName = deliveryDeptName;
    }

    public String getTruckCode() {
        return truckCode;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDeliveryerId() {
        return deliveryerId;
    }

    public void setDeliveryerId(String deliveryerId) {
        this.deliveryerId = deliveryerId;
    }

    public String getDeliveryerName() {
        return deliveryerName;
    }

    public void setDeliveryerName(String deliveryerName) {
        this.deliveryerName = deliveryerName;
    }

    public String getDeliveryerMobile() {
        return deliveryerMobile;
    }

    public void setDeliveryerMobile(String deliveryerMobile) {
        this.deliveryerMobile = deliveryerMobile;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    public double getAmountFreight() {
        return amountFreight;
    }

    public void setAmountFreight(double amountFreight) {
        this.amountFreight = amountFreight;
    }

    public double getAmountCod() {
        return amountCod;
    }

    public void setAmountCod(double amountCod) {
        this.amountCod = amountCod;
    }

    public double getAmountCodFreight() {
        return amountCodFreight;
    }

    public void setAmountCodFreight(double amountCodFreight) {
        this.amountCodFreight = amountCodFreight;
    }

    public double getTotalAmountTf() {
        return totalAmountTf;
    }

    public void setTotalAmountTf(double totalAmountTf) {
        this.totalAmountTf = totalAmountTf;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public double getTotalCbm() {
        return totalCbm;
    }

    public void setTotalCbm(double totalCbm) {
        this.totalCbm = totalCbm;
    }

    public double getTotalKgs() {
        return totalKgs;
    }

    public void setTotalKgs(double totalKgs) {
        this.totalKgs = totalKgs;
    }

    public String getInsUser() {
        return insUser;
    }

    public void setInsUser(String insUser) {
        this.insUser = insUser;
    }

    public long getInsTime() {
        return insTime;
    }

    public void setInsTime(long insTime) {
        this.insTime = insTime;
    }

    public String getUpdUser() {
        return updUser;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this object.
     */
    public List<DeliveryDtlListBean> getDeliveryDtlList() {
        return deliveryDtlList;
    }

    /**
     * Keeps the caller's list reference as is. Later changes the caller makes to that list show up
     * here, and passing null clears the rows.
     */
    public void setDeliveryDtlList(List<DeliveryDtlListBean> deliveryDtlList) {
        this.deliveryDtlList = deliveryDtlList;
    }

    /**
     * One order row of the dispatch. Being static, it can be created without an outer instance. It
     * carries its own deliveryId, deliveryNo, tenantId and companyId rather than reading them from
     * a parent, so these copies can differ from the header if only one side is updated.
     */
    public static class DeliveryDtlListBean {
        private String orderStatus;
        private String discDeptId;
        private String discDeptName;
        private double paidInAmount;
        private String groupId;
        private String groupName;
        /**
         * These two address fields are public, so any code can assign them directly as well as
         * through their setters. Both routes write the same field.
         */
        public String consigneeAddr;
        public String consigneeDetailAddr;
        /**
         * The coordinates are double and default to 0.0, so a row whose location was never set
         * reads as 0,0 rather than as absent.
         */
        private double consigneeXLong;
        private double consigneeYLati;//收货地址经纬度
        /**
         * scanStatus is an int that is 0 until set. This class defines no meaning for its values.
         */
        private int scanStatus;

        private String deliveryId;
        private String orderId;
        private String tenantId;
        private String companyId;
        private String deliveryNo;
        private String orderNo;
        /**
         * totalQty, selectQty and loadedQty are independent ints. Nothing here keeps selectQty or
         * loadedQty at or below totalQty, or at or above 0.
         */
        private int totalQty;
        private int selectQty;
        private String consignee;
        private String consigneeMobile;
        private String itemDesc;
        private double loadedCbm;
        private double loadedKgs;
        private int loadedQty;
        private long deliveryTime;
        private String signinStatus;
        private String signinStatusValue;
        private long signinTime;
        private String returnType;
        private String returnTypeValue;
        private String returnReason;
        private String insUser;
        private long insTime;
        private String updUser;
        private long updTime;
        /**
         * In this row type, amountCod and totalAmountTf are String, while the header holds double
         * fields of the same names. Summing rows into the header therefore needs parsing.
         * Double.parseDouble("12.5") gives 12.5, while null throws NullPointerException and "abc"
         * throws NumberFormatException, so callers must handle both cases.
         */
        private String amountCod;
        private String totalAmountTf;
        /**
         * totalAmount is a double, unlike the two amounts above that are held as text, so it can
         * be used in arithmetic without parsing.
         */
        private double totalAmount;
        private String itemPkg;//物品包装
        private String itemPkgValue;
        /**
         * consigneeAddress is a third address field, separate from consigneeAddr and
         * consigneeDetailAddr. None of the three is derived from the others, and each is set on
         * its own.
         */
        private String consigneeAddress;//收货地址
        /**
         * orderBarNos and orderBarNosAll hold two different element types that have identical
         * fields. Both are null until set, and an entry of one type cannot be put into the other
         * list without copying its three fields into a new object.
         */
        private List<OrderBarNosBean> orderBarNos;
        private List<OrderBarNosAllBean> orderBarNosAll;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getConsigneeAddr() {
            return consigneeAddr;
        }

        public void setConsigneeAddr(String consigneeAddr) {
            this.consigneeAddr = consigneeAddr;
        }

        public String getConsigneeDetailAddr() {
            return consigneeDetailAddr;
        }

        public void setConsigneeDetailAddr(String consigneeDetailAddr) {
            this.consigneeDetailAddr = consigneeDetailAddr;
        }

        public double getConsigneeXLong() {
            return consigneeXLong;
        }

        public void setConsigneeXLong(double consigneeXLong) {
            this.consigneeXLong = consigneeXLong;
        }

        public double getConsigneeYLati() {
            return consigneeYLati;
        }

        public void setConsigneeYLati(double consigneeYLati) {
            this.consigneeYLati = consigneeYLati;
        }

        public int getScanStatus() {
            return scanStatus;
        }

        public void setScanStatus(int scanStatus) {
            this.scanStatus = scanStatus;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        public String getTotalAmountTf() {
            return totalAmountTf;
        }

        public void setTotalAmountTf(String totalAmountTf) {
            this.totalAmountTf = totalAmountTf;
        }

        public String getAmountCod() {
            return amountCod;
        }

        public void setAmountCod(String amountCod) {
            this.amountCod = amountCod;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getReturnTypeValue() {
            return returnTypeValue;
        }

        public void setReturnTypeValue(String returnTypeValue) {
            this.returnTypeValue = returnTypeValue;
        }

        public String getSigninStatusValue() {
            return signinStatusValue;
        }

        public void setSigninStatusValue(String signinStatusValue) {
            this.signinStatusValue = signinStatusValue;
        }

        public String getItemPkgValue() {
            return itemPkgValue;
        }

        public void setItemPkgValue(String itemPkgValue) {
            this.itemPkgValue = itemPkgValue;
        }

        public String getItemPkg() {
            return itemPkg;
        }

        public void setItemPkg(String itemPkg) {
            this.itemPkg = itemPkg;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public void setDeliveryNo(String deliveryNo) {
            this.deliveryNo = deliveryNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getTotalQty() {
            return totalQty;
        }

        public void setTotalQty(int totalQty) {
            this.totalQty = totalQty;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        public double getLoadedCbm() {
            return loadedCbm;
        }

        public void setLoadedCbm(double loadedCbm) {
            this.loadedCbm = loadedCbm;
        }

        public double getLoadedKgs() {
            return loadedKgs;
        }

        public void setLoadedKgs(double loadedKgs) {
            this.loadedKgs = loadedKgs;
        }

        public int getLoadedQty() {
            return loadedQty;
        }

        public void setLoadedQty(int loadedQty) {
            this.loadedQty = loadedQty;
        }

        public long getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(long deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getSigninStatus() {
            return signinStatus;
        }

        public void setSigninStatus(String signinStatus) {
            this.signinStatus = signinStatus;
        }

        public long getSigninTime() {
            return signinTime;
        }

        public void setSigninTime(long signinTime) {
            this.signinTime = signinTime;
        }

        public String getReturnType() {
            return returnType;
        }

        public void setReturnType(String returnType) {
            this.returnType = returnType;
        }

        public String getReturnReason() {
            return returnReason;
        }

        public void setReturnReason(String returnReason) {
            this.returnReason = returnReason;
        }

        public String getInsUser() {
            return insUser;
        }

        public void setInsUser(String insUser) {
            this.insUser = insUser;
        }

        public long getInsTime() {
            return insTime;
        }

        public void setInsTime(long insTime) {
            this.insTime = insTime;
        }

        public String getUpdUser() {
            return updUser;
        }

        public void setUpdUser(String updUser) {
            this.updUser = updUser;
        }

        public long getUpdTime() {
            return updTime;
        }

        public void setUpdTime(long updTime) {
            this.updTime = updTime;
        }

        public int getSelectQty() {
            return selectQty;
        }

        public void setSelectQty(int selectQty) {
            this.selectQty = selectQty;
        }

        public List<OrderBarNosBean> getOrderBarNos() {
            return orderBarNos;
        }

        /**
         * Stores the given list reference without copying it, so the caller and this row share the
         * same list.
         */
        public void setOrderBarNos(List<OrderBarNosBean> orderBarNos) {
            this.orderBarNos = orderBarNos;
        }

        public List<OrderBarNosAllBean> getOrderBarNosAll() {
            return orderBarNosAll;
        }

        /**
         * Works the same way as setOrderBarNos: it stores the reference and does not merge it
         * with, or compare it to, the other barcode list.
         */
        public void setOrderBarNosAll(List<OrderBarNosAllBean> orderBarNosAll) {
            this.orderBarNosAll = orderBarNosAll;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getDiscDeptId() {
            return discDeptId;
        }

        public void setDiscDeptId(String discDeptId) {
            this.discDeptId = discDeptId;
        }

        public String getDiscDeptName() {
            return discDeptName;
        }

        public void setDiscDeptName(String discDeptName) {
            this.discDeptName = discDeptName;
        }

        public double getPaidInAmount() {
            return paidInAmount;
        }

        public void setPaidInAmount(double paidInAmount) {
            this.paidInAmount = paidInAmount;
        }

        /**
         * One barcode entry with its weight and volume. Its fields match OrderBarNosBean exactly,
         * but the two are distinct types, so neither can be assigned to the other.
         */
        public static class OrderBarNosAllBean {
            private String orderBarNo;
            /**
             * itemKgs and itemCbm are stored per barcode. No code here sums them into the row's
             * loadedKgs or loadedCbm, so those totals stay as they were set.
             */
            private double itemKgs;
            private double itemCbm;

            public String getOrderBarNo() {
                return orderBarNo;
            }

            public void setOrderBarNo(String orderBarNo) {
                this.orderBarNo = orderBarNo;
            }

            public double getItemKgs() {
                return itemKgs;
            }

            public void setItemKgs(double itemKgs) {
                this.itemKgs = itemKgs;
            }

            public double getItemCbm() {
                return itemCbm;
            }

            public void setItemCbm(double itemCbm) {
                this.itemCbm = itemCbm;
            }
        }

        /**
         * Barcode entry type used by orderBarNos. It has the same three fields as
         * OrderBarNosAllBean and, like it, holds only state.
         */
        public static class OrderBarNosBean {
            private String orderBarNo;
            private double itemKgs;
            private double itemCbm;

            public String getOrderBarNo() {
                return orderBarNo;
            }

            public void setOrderBarNo(String orderBarNo) {
                this.orderBarNo = orderBarNo;
            }

            public double getItemKgs() {
                return itemKgs;
            }

            public void setItemKgs(double itemKgs) {
                this.itemKgs = itemKgs;
            }

            public double getItemCbm() {
                return itemCbm;
            }

            public void setItemCbm(double itemCbm) {
                this.itemCbm = itemCbm;
            }
        }
    }
}
