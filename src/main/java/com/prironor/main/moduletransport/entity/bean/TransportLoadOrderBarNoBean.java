/*
 * Plain holder for one sub-label's load state, with getters and setters only. isLoaded is an int,
 * so it defaults to 0, and voyageId stays null until set.
 */
package com.prironor.main.moduletransport.entity.bean;

/**
 * 运单的一个子单标签：isLoaded 为 1 时已装在 voyageId 车次上。
 */
public class TransportLoadOrderBarNoBean {

    private String orderBarNo;
    private int isLoaded;
    private String voyageId;

    public String getOrderBarNo() {
        return orderBarNo;
    }

    public void setOrderBarNo(String orderBarNo) {
        this.orderBarNo = orderBarNo;
    }

    public int getIsLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(int isLoaded) {
        this.isLoaded = isLoaded;
    }

    public String getVoyageId() {
        return voyageId;
    }

    public void setVoyageId(String voyageId) {
        this.voyageId = voyageId;
    }
}
