/*
 * Mutable parameter holder for one loading request: plain getters and setters store and return
 * each field as given, and the array setters keep the caller's array reference rather than a copy,
 * so later changes to that array show through the getter.
 */
package com.prironor.main.moduletransport.entity.param;

public class TransportLoadingParam {

    private String[] orderNos;
    private String voyageId;
    /**
     * Filled by the list presenter as a one-element array that pairs index for index with
     * packageNos; orderBarNo holds the raw scanned value the arrays are built from.
     */
    private String[] orderBarNos;
    private String[] packageNos;
    private String loadType;
    private String orderBarNo;
    /**
     * Stays 0 until set; the list presenter sets it to 1 for scanned loads.
     */
    private int isScan;
    //运输单ID
    private String transportId;
    //运输单号
    private String transportNo;

    public String[] getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(String[] orderNos) {
        this.orderNos = orderNos;
    }

    public String getVoyageId() {
        return voyageId;
    }

    public void setVoyageId(String voyageId) {
        this.voyageId = voyageId;
    }

    public String[] getOrderBarNos() {
        return orderBarNos;
    }

    public void setOrderBarNos(String[] orderBarNos) {
        this.orderBarNos = orderBarNos;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String[] getPackageNos() {
        return packageNos;
    }

    public void setPackageNos(String[] packageNos) {
        this.packageNos = packageNos;
    }

    public String getOrderBarNo() {
        return orderBarNo;
    }

    public void setOrderBarNo(String orderBarNo) {
        this.orderBarNo = orderBarNo;
    }

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getTransportNo() {
        return transportNo;
    }

    public void setTransportNo(String transportNo) {
        this.transportNo = transportNo;
    }
}
