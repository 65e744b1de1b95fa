/*
 * Carries one print request for a single order into BluePrintFstTsc, which reads its flags to
 * decide which documents and labels go to which printer. The order-document flags (customer, stub,
 * delivery, delivery stub, dispatch) send work to the order printer, while printLabel and
 * printTransportLabel send it to the label printer. The label range, the selected bar numbers and
 * the nested order bean together decide which label indexes print. All of it is plain mutable
 * state with no checks, so callers must fill whatever the set flags need.
 */
package com.prironor.main.moduleprint.entity.bean;

import java.util.List;
import java.util.Map;

/**
 * Setters store references as given, so lists and beans passed in stay shared with the caller, and
 * the printing code writes into orderPrintBean while printing labels.
 */
public class PrintBean {
    private String orderId;
    private String orderNo;
    /**
     * Any one of printCustomer, printSutb, printDelivery, printDeliverySutb or printDispath makes
     * BluePrintFstTsc open the order printer address first.
     */
    private boolean printCustomer;
    private boolean printSutb;
    private boolean printDelivery;
    /**
     * Dispatch also triggers the delivery template and, when BluePrintUtil.isPrintDeliverySub
     * allows, the delivery-stub template, so it overlaps with printDelivery and printDeliverySutb.
     */
    private boolean printDispath;
    private boolean printLabel;
    private boolean printHdLabel;
    private boolean printTransportLabel;
    private boolean printPreDelivery;
    private boolean printTransport;
    private boolean printVoyage;
    private boolean printVoyageDtl;
    private boolean printDeliverySutb;
    /**
     * Inclusive bounds used only when orderBarNoList is null or empty; for example 2 and 4 print
     * label indexes 2, 3 and 4, and a start above the end prints nothing.
     */
    private int startLabel;
    private int endLabel;
    private boolean reprint;
    /**
     * A non-empty list overrides startLabel and endLabel: indexes 1 to the item quantity are
     * walked, and only those whose built bar number equals an entry are printed.
     */
    private List<String> orderBarNoList;        // 选中的子单标签
    private VoyageDtlPrintBean voyageDtlPrintBean;
    /**
     * Its curQty and orderBarNo are overwritten for each label printed, so after label printing
     * they hold the last index used.
     */
    private OrderPrintBean orderPrintBean;
    /**
     * Read without a null check when printTransportLabel is set and the label printer passes its
     * check.
     */
    private List<TransportHdrPrintBean> transportHdrPrintList;
    private Map<String, String> printMap;
    private List<Map<String,String>> printListMap;

    public boolean isPrintDeliverySutb() {
        return printDeliverySutb;
    }

    public void setPrintDeliverySutb(boolean printDeliverySutb) {
        this.printDeliverySutb = printDeliverySutb;
    }

    public boolean isPrintHdLabel() {
        return printHdLabel;
    }

    public void setPrintHdLabel(boolean printHdLabel) {
        this.printHdLabel = printHdLabel;
    }



    public boolean isPrintVoyageDtl() {
        return printVoyageDtl;
    }

    public void setPrintVoyageDtl(boolean printVoyageDtl) {
        this.printVoyageDtl = printVoyageDtl;
    }

    public boolean isPrintVoyage() {
        return printVoyage;
    }

    public void setPrintVoyage(boolean printVoyage) {
        this.printVoyage = printVoyage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStartLabel() {
        return startLabel;
    }

    public void setStartLabel(int startLabel) {
        this.startLabel = startLabel;
    }

    public int getEndLabel() {
        return endLabel;
    }

    public void setEndLabel(int endLabel) {
        this.endLabel = endLabel;
    }

    public boolean isReprint() {
        return reprint;
    }

    public void setReprint(boolean reprint) {
        this.reprint = reprint;
    }

    public boolean isPrintCustomer() {
        return printCustomer;
    }

    public void setPrintCustomer(boolean printCustomer) {
        this.printCustomer = printCustomer;
    }

    public boolean isPrintSutb() {
        return printSutb;
    }

    public void setPrintSutb(boolean printSutb) {
        this.printSutb = printSutb;
    }

    public boolean isPrintDelivery() {
        return printDelivery;
    }

    public void setPrintDelivery(boolean printDelivery) {
        this.printDelivery = printDelivery;
    }

    public boolean isPrintDispath() {
        return printDispath;
    }

    public void setPrintDispath(boolean printDispath) {
        this.printDispath = printDispath;
    }

    public boolean isPrintLabel() {
        return printLabel;
    }

    public void setPrintLabel(boolean printLabel) {
        this.printLabel = printLabel;
    }

    public boolean isPrintTransport() {
        return printTransport;
    }

    public void setPrintTransport(boolean printTransport) {
        this.printTransport = printTransport;
    }

    public List<String> getOrderBarNoList() {
        return orderBarNoList;
    }

    public void setOrderBarNoList(List<String> orderBarNoList) {
        this.orderBarNoList = orderBarNoList;
    }

    public VoyageDtlPrintBean getVoyageDtlPrintBean() {
        return voyageDtlPrintBean;
    }

    public void setVoyageDtlPrintBean(VoyageDtlPrintBean voyageDtlPrintBean) {
        this.voyageDtlPrintBean = voyageDtlPrintBean;
    }

    public OrderPrintBean getOrderPrintBean() {
        return orderPrintBean;
    }

    public void setOrderPrintBean(OrderPrintBean orderPrintBean) {
        this.orderPrintBean = orderPrintBean;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<TransportHdrPrintBean> getTransportHdrPrintList() {
        return transportHdrPrintList;
    }

    public void setTransportHdrPrintList(List<TransportHdrPrintBean> transportHdrPrintList) {
        this.transportHdrPrintList = transportHdrPrintList;
    }

    public boolean isPrintTransportLabel() {
        return printTransportLabel;
    }

    public void setPrintTransportLabel(boolean printTransportLabel) {
        this.printTransportLabel = printTransportLabel;
    }


    public boolean isPrintPreDelivery() {
        return printPreDelivery;
    }

    public void setPrintPreDelivery(boolean printPreDelivery) {
        this.printPreDelivery = printPreDelivery;
    }

    public Map<String, String> getPrintMap() {
        return printMap;
    }

    public void setPrintMap(Map<String, String> printMap) {
        this.printMap = printMap;
    }

    public List<Map<String, String>> getPrintListMap() {
        return printListMap;
    }

    public void setPrintListMap(List<Map<String, String>> printListMap) {
        this.printListMap = printListMap;
    }
}
