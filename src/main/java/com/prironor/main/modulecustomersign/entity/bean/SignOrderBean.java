/*
 * Holds one customer sign order as plain fields with getters and setters, and can move between
 * Android components as a Parcelable or through Java serialization. Parcelling is hand written:
 * writeToParcel emits every field in a fixed sequence, and the protected Parcel constructor reads
 * them back in exactly that sequence. CREATOR ties that constructor to the framework. Any field
 * added, removed or retyped has to be changed in both places at the same position, or every later
 * value is read from the wrong bytes.
 */
package com.prironor.main.modulecustomersign.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 客户签收单
 */

public class SignOrderBean implements Parcelable, Serializable {
    /**
     * Parcelled as a single byte rather than as a boolean, as seen in writeToParcel; false on a
     * freshly constructed bean.
     */
    private boolean select;
    /**
     * amountTransfer and the other amount and measure fields are doubles written with writeDouble.
     * Swapping two of them in only one of the parcel methods would still read without error but
     * would silently exchange their values.
     */
    private double amountTransfer;
    private String shipper;
    /**
     * itemQty is one of four int fields, with totalQty, signinQty and errorQty, and each is
     * parcelled with writeInt and read back with readInt.
     */
    private int itemQty;
    private String signinType;
    private String signinTypeValue;
    private String orderId;
    private String signinId;
    private int totalQty;
    private String orderStatus;
    private String discDeptId;
    private double amountCod;
    private String orderStatusValue;
    private String consigneeMobile;
    private int signinQty;
    private double prepayAmount;
    private String orderNo;
    private String consignee;
    private double itemKgs;
    private String itemDesc;
    private double amountYj;
    private double unpaidAmount;
    private String signinIdcard;
    private double amountShf;
    /**
     * Kept as a raw long and passed through writeLong and readLong unchanged; the bean does no
     * time conversion, so callers decide how to interpret it.
     */
    private long signinTime;
    private String tenantId;
    private int errorQty;
    private double itemCbm;
    private double amountFreight;
    private double amountJhf;
    private double totalAmountTf;
    private long orderDate;
    private double paidAmount;
    private double amountHdf;
    private double amountCodFreight;
    private String signinRemark;
    private String signinImgUrl;
    private String errorImgUrl;
    private String errorType;
    private String signatureImgUrl; //电子签批

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getSigninRemark() {
        return signinRemark;
    }

    public void setSigninRemark(String signinRemark) {
        this.signinRemark = signinRemark;
    }

    public String getSigninImgUrl() {
        return signinImgUrl;
    }

    public void setSigninImgUrl(String signinImgUrl) {
        this.signinImgUrl = signinImgUrl;
    }

    public String getErrorImgUrl() {
        return errorImgUrl;
    }

    public void setErrorImgUrl(String errorImgUrl) {
        this.errorImgUrl = errorImgUrl;
    }

    /**
     * Declared between accessors rather than with the other fields, yet it is parcelled after
     * deliveryOrderStatusValue, at the very end of the sequence.
     */
    private String freeStatus;

    public String getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(String freeStatus) {
        this.freeStatus = freeStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public double getAmountTransfer() {
        return amountTransfer;
    }

    public void setAmountTransfer(double amountTransfer) {
        this.amountTransfer = amountTransfer;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public String getSigninType() {
        return signinType;
    }

    public void setSigninType(String signinType) {
        this.signinType = signinType;
    }

    public String getSigninTypeValue() {
        return signinTypeValue;
    }

    public void setSigninTypeValue(String signinTypeValue) {
        this.signinTypeValue = signinTypeValue;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSigninId() {
        return signinId;
    }

    public void setSigninId(String signinId) {
        this.signinId = signinId;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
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

    public double getAmountCod() {
        return amountCod;
    }

    public void setAmountCod(double amountCod) {
        this.amountCod = amountCod;
    }

    public String getOrderStatusValue() {
        return orderStatusValue;
    }

    public void setOrderStatusValue(String orderStatusValue) {
        this.orderStatusValue = orderStatusValue;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public int getSigninQty() {
        return signinQty;
    }

    public void setSigninQty(int signinQty) {
        this.signinQty = signinQty;
    }

    public double getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(double prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public double getItemKgs() {
        return itemKgs;
    }

    public void setItemKgs(double itemKgs) {
        this.itemKgs = itemKgs;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public double getAmountYj() {
        return amountYj;
    }

    public void setAmountYj(double amountYj) {
        this.amountYj = amountYj;
    }

    public double getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(double unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public String getSigninIdcard() {
        return signinIdcard;
    }

    public void setSigninIdcard(String signinIdcard) {
        this.signinIdcard = signinIdcard;
    }

    public double getAmountShf() {
        return amountShf;
    }

    public void setAmountShf(double amountShf) {
        this.amountShf = amountShf;
    }

    public long getSigninTime() {
        return signinTime;
    }

    public void setSigninTime(long signinTime) {
        this.signinTime = signinTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getErrorQty() {
        return errorQty;
    }

    public void setErrorQty(int errorQty) {
        this.errorQty = errorQty;
    }

    public double getItemCbm() {
        return itemCbm;
    }

    public void setItemCbm(double itemCbm) {
        this.itemCbm = itemCbm;
    }

    public double getAmountFreight() {
        return amountFreight;
    }

    public void setAmountFreight(double amountFreight) {
        this.amountFreight = amountFreight;
    }

    public double getAmountJhf() {
        return amountJhf;
    }

    public void setAmountJhf(double amountJhf) {
        this.amountJhf = amountJhf;
    }

    public double getTotalAmountTf() {
        return totalAmountTf;
    }

    public void setTotalAmountTf(double totalAmountTf) {
        this.totalAmountTf = totalAmountTf;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getAmountHdf() {
        return amountHdf;
    }

    public void setAmountHdf(double amountHdf) {
        this.amountHdf = amountHdf;
    }

    public double getAmountCodFreight() {
        return amountCodFreight;
    }

    public void setAmountCodFreight(double amountCodFreight) {
        this.amountCodFreight = amountCodFreight;
    }

    public String getSignatureImgUrl() {
        return signatureImgUrl;
    }

    public void setSignatureImgUrl(String signatureImgUrl) {
        this.signatureImgUrl = signatureImgUrl;
    }

    /**
     * Leaves every number at 0, select false and every String null; setters fill the bean
     * afterwards.
     */
    public SignOrderBean() {

    }

    /**
     * Each field goes through the write call for its Java type (writeInt, writeDouble, writeLong,
     * writeString). The Parcel constructor must issue the matching read at the same step. Null
     * Strings are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // select is packed as byte 1 for true and 0 for false; the reader maps any non-zero byte
        // back to true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.amountTransfer);
        dest.writeString(this.shipper);
        dest.writeInt(this.itemQty);
        dest.writeString(this.signinType);
        dest.writeString(this.signinTypeValue);
        dest.writeString(this.orderId);
        dest.writeString(this.signinId);
        dest.writeInt(this.totalQty);
        dest.writeString(this.orderStatus);
        dest.writeString(this.discDeptId);
        dest.writeDouble(this.amountCod);
        dest.writeString(this.orderStatusValue);
        dest.writeString(this.consigneeMobile);
        dest.writeInt(this.signinQty);
        dest.writeDouble(this.prepayAmount);
        dest.writeString(this.orderNo);
        dest.writeString(this.consignee);
        dest.writeDouble(this.itemKgs);
        dest.writeString(this.itemDesc);
        dest.writeDouble(this.amountYj);
        dest.writeDouble(this.unpaidAmount);
        dest.writeString(this.signinIdcard);
        dest.writeDouble(this.amountShf);
        // signinTime and orderDate are the only long fields, so these two writes and their
        // readLong counterparts must stay paired as longs.
        dest.writeLong(this.signinTime);
        dest.writeString(this.tenantId);
        dest.writeInt(this.errorQty);
        dest.writeDouble(this.itemCbm);
        dest.writeDouble(this.amountFreight);
        dest.writeDouble(this.amountJhf);
        dest.writeDouble(this.totalAmountTf);
        dest.writeLong(this.orderDate);
        dest.writeDouble(this.paidAmount);
        dest.writeDouble(this.amountHdf);
        dest.writeDouble(this.amountCodFreight);
        dest.writeString(this.signinRemark);
        dest.writeString(this.signinImgUrl);
        dest.writeString(this.errorImgUrl);
        dest.writeString(this.errorType);
        dest.writeString(this.signatureImgUrl);
        // These fields are declared elsewhere in the class, yet they are written last.
        // Their order in the parcel comes only from the sequence of these calls, not from where
        // the fields are declared.
        dest.writeString(this.deliveryOrderStatus);
        dest.writeString(this.deliveryOrderStatusValue);
        dest.writeString(this.freeStatus);
    }

    /**
     * Rebuilds a bean by consuming the Parcel strictly in write order. Reading is positional: if
     * the readInt for itemQty were dropped, those four bytes would be taken as the start of the
     * readString for signinType, and every field after it would be garbage.
     */
    protected SignOrderBean(Parcel in) {
        this.select = in.readByte() != 0;
        this.amountTransfer = in.readDouble();
        this.shipper = in.readString();
        this.itemQty = in.readInt();
        this.signinType = in.readString();
        this.signinTypeValue = in.readString();
        this.orderId = in.readString();
        this.signinId = in.readString();
        this.totalQty = in.readInt();
        this.orderStatus = in.readString();
        this.discDeptId = in.readString();
        this.amountCod = in.readDouble();
        this.orderStatusValue = in.readString();
        this.consigneeMobile = in.readString();
        this.signinQty = in.readInt();
        this.prepayAmount = in.readDouble();
        this.orderNo = in.readString();
        this.consignee = in.readString();
        this.itemKgs = in.readDouble();
        this.itemDesc = in.readString();
        this.amountYj = in.readDouble();
        this.unpaidAmount = in.readDouble();
        this.signinIdcard = in.readString();
        this.amountShf = in.readDouble();
        // Matches the writeLong for signinTime, which sits between amountShf and tenantId in both
        // methods.
        this.signinTime = in.readLong();
        this.tenantId = in.readString();
        this.errorQty = in.readInt();
        this.itemCbm = in.readDouble();
        this.amountFreight = in.readDouble();
        this.amountJhf = in.readDouble();
        this.totalAmountTf = in.readDouble();
        this.orderDate = in.readLong();
        this.paidAmount = in.readDouble();
        this.amountHdf = in.readDouble();
        this.amountCodFreight = in.readDouble();
        this.signinRemark = in.readString();
        this.signinImgUrl = in.readString();
        this.errorImgUrl = in.readString();
        this.errorType = in.readString();
        this.signatureImgUrl = in.readString();
        // These reads must stay last, to match the final writes in writeToParcel.
        this.deliveryOrderStatus = in.readString();
        this.deliveryOrderStatusValue = in.readString();
        // freeStatus closes the sequence in both methods, so new fields appended at the end of
        // writeToParcel must be read after this line.
        this.freeStatus = in.readString();
    }

    /**
     * Accessor for a field declared after the constructor. Java resolves fields regardless of
     * position, so the value is null until it is set or read from a parcel.
     */
    public String getDeliveryOrderStatusValue() {
        return deliveryOrderStatusValue;
    }

    public void setDeliveryOrderStatusValue(String deliveryOrderStatusValue) {
        this.deliveryOrderStatusValue = deliveryOrderStatusValue;
    }

    public String getDeliveryOrderStatus() {
        return deliveryOrderStatus;
    }

    public void setDeliveryOrderStatus(String deliveryOrderStatus) {
        this.deliveryOrderStatus = deliveryOrderStatus;
    }

    /**
     * Declared after the constructors and accessors that use them; both default to null and are
     * parcelled just before freeStatus.
     */
    private String deliveryOrderStatus;
    private String deliveryOrderStatusValue;

    /**
     * Returning 0 tells the framework the parcel holds no file descriptors, which fits because
     * only primitives and Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this public static CREATOR field to rebuild SignOrderBean objects.
     * createFromParcel hands the Parcel straight to the protected constructor, which must
     * therefore read exactly what writeToParcel wrote.
     */
    public static final Creator<SignOrderBean> CREATOR = new Creator<SignOrderBean>() {
        @Override
        public SignOrderBean createFromParcel(Parcel source) {
            return new SignOrderBean(source);
        }

        // Only allocates the array; every slot starts as null and is filled by the caller.
        @Override
        public SignOrderBean[] newArray(int size) {
            return new SignOrderBean[size];
        }
    };
}
