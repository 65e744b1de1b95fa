/*
 * Holds one transport header as it moves between the server, the query list adapter and the
 * create/edit screens. It covers route places, truck and driver, status, time, amount and cost
 * figures, counts and audit fields. Almost every value is a String, so numbers and times stay in
 * server text form and callers format or parse them. Two lists hang off it: charges as untyped
 * objects and route rows as TransportRoute. The only logic is getTruckTypeCodeIndex, which maps
 * truckTypeCode to its position in the TruckType dictionary. It implements Serializable, so Java
 * serialization can carry it whole.
 */
package com.prironor.main.moduletransport.entity.bean;

import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.cache.DictionaryAccess;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;

import java.io.Serializable;
import java.util.List;

public class TransportHdr implements Serializable {

    /**
     * Amount fields are kept as text, so arithmetic needs parsing first; any field never set stays
     * null.
     */
    private String amountGbf;
    private String amountGlf;
    private String amountJbf;
    private String amountJyf;
    private String amountWxf;
    private String arrivedAmount;
    private String autoVoyage;
    private String backDeptId;
    private String backDeptName;
    private String backVoyage;
    private String companyId;
    private String contractNum;
    private String contractUrl;
    /**
     * The cost* fields sit beside the amount* fields and truckCost, and nothing in this class sums
     * or relates them.
     */
    private String costFjf;
    private String costGsf;
    private String costOther;
    private String costWdcf;
    private String createType;
    /**
     * Place ids and names are kept side by side; the query list shows only the names, joined as
     * load→discharge.
     */
    private String discPlaceId;
    private String discPlaceName;
    /**
     * The list row shows driverName and driverMobile; driverId is not displayed there.
     */
    private String driverId;
    private String driverMobile;
    private String driverName;
    /**
     * Audit fields insTime, insUser, updTime and updUser are plain text, and this class never
     * fills them itself.
     */
    private String insTime;
    private String insUser;
    private String loadPlaceId;
    private String loadPlaceName;
    private String loadType;
    private String partakeType;
    private String prepayAmount;
    private String remainAmount;
    private String shareStatus;
    private String tenantId;
    /**
     * totalAmount is the value the query list shows as the row amount.
     */
    private String totalAmount;
    private String totalOrder;
    /**
     * truckTypeCode is matched against TruckType dictionary codes by getTruckTypeCodeIndex, while
     * truckTypeName is the label the list shows.
     */
    private String truckTypeCode;
    private String truckTypeName;
    private String truckCost;
    /**
     * Holds the last computed index, but the getter recomputes it on every read, so a value given
     * to the setter is replaced on the next get.
     */
    private int truckTypeCodeIndex;
    /**
     * Both counts are text; the list row shows them as total pieces and loaded pieces.
     */
    private String totalQty;
    private String loadQty;

    private String transportAmount;
    /**
     * transportId is the key the service uses to fetch, delete and attach a contract, while
     * transportNo is what the list row displays.
     */
    private String transportId;
    private String transportNo;
    private String transportRemark;
    private String transportStatus;
    /**
     * Passed to DateUtil.formatUnixToString for display, so the list depends on it arriving in the
     * form that formatter reads.
     */
    private String transportTime;
    private String transportType;
    /**
     * The adapter displays transportTypeValue, not transportType.
     */
    private String transportTypeValue;
    private String transportUser;
    private String updTime;
    private String updUser;
    private String truckCode;


    /**
     * Charge entries are typed as Object, so their shape is whatever the JSON parser produced or
     * the caller put in.
     */
    private List<Object> transportChargeList;
    /**
     * Route rows; serializing this header also needs every TransportRoute in the list to be
     * Serializable.
     */
    private List<TransportRoute> transportDtlList;


    /**
     * No-argument constructor; every reference field starts null and the int starts at 0 until a
     * setter runs.
     */
    public TransportHdr() {
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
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

    public String getTransportNo() {
        return transportNo;
    }

    public void setTransportNo(String transportNo) {
        this.transportNo = transportNo;
    }

    public String getPartakeType() {
        return partakeType;
    }

    public void setPartakeType(String partakeType) {
        this.partakeType = partakeType;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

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

    public String getTruckCode() {
        return truckCode;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public String getTruckTypeCode() {
        return truckTypeCode;
    }

    public void setTruckTypeCode(String truckTypeCode) {
        this.truckTypeCode = truckTypeCode;
    }

    public String getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(String truckTypeName) {
        this.truckTypeName = truckTypeName;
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

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getTransportStatus() {
        return transportStatus;
    }

    public void setTransportStatus(String transportStatus) {
        this.transportStatus = transportStatus;
    }

    public String getAutoVoyage() {
        return autoVoyage;
    }

    public void setAutoVoyage(String autoVoyage) {
        this.autoVoyage = autoVoyage;
    }

    public String getBackVoyage() {
        return backVoyage;
    }

    public void setBackVoyage(String backVoyage) {
        this.backVoyage = backVoyage;
    }

    public String getBackDeptId() {
        return backDeptId;
    }

    public void setBackDeptId(String backDeptId) {
        this.backDeptId = backDeptId;
    }

    public String getBackDeptName() {
        return backDeptName;
    }

    public void setBackDeptName(String backDeptName) {
        this.backDeptName = backDeptName;
    }

    public String getTransportTime() {
        return transportTime;
    }

    public void setTransportTime(String transportTime) {
        this.transportTime = transportTime;
    }

    public String getTransportUser() {
        return transportUser;
    }

    public void setTransportUser(String transportUser) {
        this.transportUser = transportUser;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(String prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public String getArrivedAmount() {
        return arrivedAmount;
    }

    public void setArrivedAmount(String arrivedAmount) {
        this.arrivedAmount = arrivedAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getAmountJbf() {
        return amountJbf;
    }

    public void setAmountJbf(String amountJbf) {
        this.amountJbf = amountJbf;
    }

    public String getAmountGbf() {
        return amountGbf;
    }

    public void setAmountGbf(String amountGbf) {
        this.amountGbf = amountGbf;
    }

    public String getAmountWxf() {
        return amountWxf;
    }

    public void setAmountWxf(String amountWxf) {
        this.amountWxf = amountWxf;
    }

    public String getAmountGlf() {
        return amountGlf;
    }

    public void setAmountGlf(String amountGlf) {
        this.amountGlf = amountGlf;
    }

    public String getAmountJyf() {
        return amountJyf;
    }

    public void setAmountJyf(String amountJyf) {
        this.amountJyf = amountJyf;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public String getInsUser() {
        return insUser;
    }

    public void setInsUser(String insUser) {
        this.insUser = insUser;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public String getUpdUser() {
        return updUser;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getTransportRemark() {
        return transportRemark;
    }

    public void setTransportRemark(String transportRemark) {
        this.transportRemark = transportRemark;
    }

    public String getTransportTypeValue() {
        return transportTypeValue;
    }

    public void setTransportTypeValue(String transportTypeValue) {
        this.transportTypeValue = transportTypeValue;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    /**
     * The list getters and setters hand over the list reference itself, so edits to a returned
     * list change this header too.
     */
    public List<Object> getTransportChargeList() {
        return transportChargeList;
    }

    public void setTransportChargeList(List<Object> transportChargeList) {
        this.transportChargeList = transportChargeList;
    }

    public List<TransportRoute> getTransportDtlList() {
        return transportDtlList;
    }

    public void setTransportDtlList(List<TransportRoute> transportDtlList) {
        this.transportDtlList = transportDtlList;
    }

    public String getCostFjf() {
        return costFjf;
    }

    public void setCostFjf(String costFjf) {
        this.costFjf = costFjf;
    }

    public String getCostGsf() {
        return costGsf;
    }

    public void setCostGsf(String costGsf) {
        this.costGsf = costGsf;
    }

    public String getCostOther() {
        return costOther;
    }

    public void setCostOther(String costOther) {
        this.costOther = costOther;
    }

    public String getCostWdcf() {
        return costWdcf;
    }

    public void setCostWdcf(String costWdcf) {
        this.costWdcf = costWdcf;
    }

    /**
     * Returns the position of truckTypeCode in the TruckType dictionary list. It returns 0 when
     * the code is null or not found, which matches the result for the first entry. For codes [A,
     * B, C] and truckTypeCode B the loop stops at i = 1 and returns 1; for D it runs out and
     * returns 0.
     */
    public int getTruckTypeCodeIndex() {
        // Reset first, so an earlier result never survives into a call that finds no match.
        truckTypeCodeIndex = 0;
        if (truckTypeCode != null) {
            // Builds a new DictionaryAccess on X.app() on every call, and the order of the
            // returned list defines the index.
            DictionaryAccess dictionaryAccess = new DictionaryAccess(X.app());
            List<DictionaryBean> truckTypeBeans =  dictionaryAccess.query("TruckType");
            // An empty dictionary list skips the loop and leaves the index at 0.
            for (int i = 0; i < truckTypeBeans.size(); i++) {

                // Compared with equals on the entry's code, so the match is exact and
                // case-sensitive.
                if (truckTypeBeans.get(i).getDictionaryCode().equals(truckTypeCode)) {
                    truckTypeCodeIndex = i;
                    // Stops at the first match, so if a code appears twice the earlier position
                    // wins.
                    break;
                }

            }
        }
        return truckTypeCodeIndex;
    }
    /**
     * Stores the value, but getTruckTypeCodeIndex overwrites it before returning.
     */
    public void setTruckTypeCodeIndex(int truckTypeCodeIndex) {
        this.truckTypeCodeIndex = truckTypeCodeIndex;
    }

    public String getTruckCost() {
        return truckCost;
    }

    public void setTruckCost(String truckCost) {
        this.truckCost = truckCost;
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

    public String getLoadQty() {
        return loadQty;
    }

    public void setLoadQty(String loadQty) {
        this.loadQty = loadQty;
    }
}
