/*
 * Carries the result of loading orders onto a voyage; both load calls in TransportService return
 * it. It holds the totalKgs and totalCbm totals and one OrderHdrInfoListBean per order. Numeric
 * fields are primitives, so a value missing from the response reads as 0 instead of null, while
 * the list and the strings stay null.
 */
package com.prironor.main.moduletransport.entity.bean;

import java.util.List;

public class TransportLoadResultBean {


    private double totalKgs;
    private double totalCbm;
    private List<OrderHdrInfoListBean> orderHdrInfoList;


    public double getTotalKgs() {
        return totalKgs;
    }

    public void setTotalKgs(double totalKgs) {
        this.totalKgs = totalKgs;
    }

    public double getTotalCbm() {
        return totalCbm;
    }

    public void setTotalCbm(double totalCbm) {
        this.totalCbm = totalCbm;
    }

    public List<OrderHdrInfoListBean> getOrderHdrInfoList() {
        return orderHdrInfoList;
    }

    public void setOrderHdrInfoList(List<OrderHdrInfoListBean> orderHdrInfoList) {
        this.orderHdrInfoList = orderHdrInfoList;
    }

    /**
     * One order's line in a load result; accessors follow each field's exact spelling, for example
     * getOrder_no and getItem_desc beside getAmountFreight.
     */
    public static class OrderHdrInfoListBean {
        private String order_no;
        private double amountFreight;
        /**
         * localQty, loadedQty and item_qty are independent counts; nothing in this class checks
         * one against another.
         */
        private int localQty;
        private int loadedQty;
        private String item_desc;
        private String item_pkg;
        private int item_qty;

        /**
         * Each order line carries its own voyageId, separate from the voyageId sent with the
         * request.
         */
        private String voyageId;

        public String getVoyageId() {
            return voyageId;
        }

        public void setVoyageId(String voyageId) {
            this.voyageId = voyageId;
        }

        public double getAmountFreight() {
            return amountFreight;
        }

        public void setAmountFreight(double amountFreight) {
            this.amountFreight = amountFreight;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getLocalQty() {
            return localQty;
        }

        public void setLocalQty(int localQty) {
            this.localQty = localQty;
        }

        public int getLoadedQty() {
            return loadedQty;
        }

        public void setLoadedQty(int loadedQty) {
            this.loadedQty = loadedQty;
        }

        public String getItem_desc() {
            return item_desc;
        }

        public void setItem_desc(String item_desc) {
            this.item_desc = item_desc;
        }

        public String getItem_pkg() {
            return item_pkg;
        }

        public void setItem_pkg(String item_pkg) {
            this.item_pkg = item_pkg;
        }

        public int getItem_qty() {
            return item_qty;
        }

        public void setItem_qty(int item_qty) {
            this.item_qty = item_qty;
        }
    }
}
