/*
 * Summary returned by TransportService.confirmTransport. It holds the load and discharge places by
 * id and name, plus the order count, piece count and freight total. Every value is a String as the
 * server sent it, so callers parse counts and money before arithmetic, and a field absent from the
 * response stays null.
 */
package com.prironor.main.moduletransport.entity.bean;

public class TransportSendSuccess {

    private String loadPlaceId;
    private String loadPlaceName;
    private String discPlaceId;
    private String discPlaceName;
    private String totalOrder;
    private String totalQty;
    /**
     * Freight is text as well; compare or add it only after parsing it to a number.
     */
    private String totalFreight;

    public String getLoadPlaceId() {
        return loadPlaceId;
    }

    public void setLoadPlaceId(String loadPlaceId) {
        this.loadPlaceId = loadPlaceId;
    }

    public String getLoadPlaceName() {
        return loadPlaceName;
    }

    public void setLoadPlaceName(String loadPlaceName) {
        this.loadPlaceName = loadPlaceName;
    }

    public String getDiscPlaceId() {
        return discPlaceId;
    }

    public void setDiscPlaceId(String discPlaceId) {
        this.discPlaceId = discPlaceId;
    }

    public String getDiscPlaceName() {
        return discPlaceName;
    }

    public void setDiscPlaceName(String discPlaceName) {
        this.discPlaceName = discPlaceName;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(String totalFreight) {
        this.totalFreight = totalFreight;
    }
}
