/*
 * Row of the dispatch-sheet list: the sheet id and status, the department, the order count, the
 * deliverer, weight, volume, amounts, truck and insTime. Values are read back from a Parcel in the
 * same order writeToParcel writes them. A new field must be added at the same position in both
 * methods, or every later field will be read from the wrong slot. The class has only getters, and
 * inside it only the Parcel constructor assigns the fields.
 */
package com.prironor.main.moduledispatch.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 派车单：one row of the dispatch-sheet list; handed to the sheet screens as a Parcelable.
 */
public class DispatchCarHistoryBean implements Parcelable {

    private String deliveryId;
    private String deliveryStatus;
    private String deliveryStatusValue;
    private String deliveryDeptName;
    private int orderCount;
    private String deliveryerName;
    private String deliveryerMobile;
    private double totalKgs;
    private double totalCbm;
    private double amountCod;
    private double amountFreight;
    private double totalAmount;
    private String truckCode;
    private String truckTypeValue;
    private long insTime;

    public DispatchCarHistoryBean() {
    }

    /**
     * The read order must match writeToParcel exactly: strings, then the int count, doubles and
     * strings, with the long last.
     */
    protected DispatchCarHistoryBean(Parcel in) {
        deliveryId = in.readString();
        deliveryStatus = in.readString();
        deliveryStatusValue = in.readString();
        deliveryDeptName = in.readString();
        // Read with readInt because writeToParcel wrote it with writeInt; a change to either side
        // must change the other.
        orderCount = in.readInt();
        deliveryerName = in.readString();
        deliveryerMobile = in.readString();
        totalKgs = in.readDouble();
        totalCbm = in.readDouble();
        amountCod = in.readDouble();
        amountFreight = in.readDouble();
        totalAmount = in.readDouble();
        truckCode = in.readString();
        truckTypeValue = in.readString();
        insTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryId);
        dest.writeString(deliveryStatus);
        dest.writeString(deliveryStatusValue);
        dest.writeString(deliveryDeptName);
        dest.writeInt(orderCount);
        dest.writeString(deliveryerName);
        dest.writeString(deliveryerMobile);
        dest.writeDouble(totalKgs);
        dest.writeDouble(totalCbm);
        dest.writeDouble(amountCod);
        dest.writeDouble(amountFreight);
        dest.writeDouble(totalAmount);
        dest.writeString(truckCode);
        dest.writeString(truckTypeValue);
        dest.writeLong(insTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<DispatchCarHistoryBean> CREATOR = new Creator<DispatchCarHistoryBean>() {
        @Override
        public DispatchCarHistoryBean createFromParcel(Parcel in) {
            return new DispatchCarHistoryBean(in);
        }

        @Override
        public DispatchCarHistoryBean[] newArray(int size) {
            // Makes a typed array of the requested size, with every slot still null.
            return new DispatchCarHistoryBean[size];
        }
    };

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryStatusValue() {
        return deliveryStatusValue;
    }

    public String getDeliveryDeptName() {
        return deliveryDeptName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getDeliveryerName() {
        return deliveryerName;
    }

    public String getDeliveryerMobile() {
        return deliveryerMobile;
    }

    public double getTotalKgs() {
        return totalKgs;
    }

    public double getTotalCbm() {
        return totalCbm;
    }

    public double getAmountCod() {
        return amountCod;
    }

    public double getAmountFreight() {
        return amountFreight;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getTruckCode() {
        return truckCode;
    }

    public String getTruckTypeValue() {
        return truckTypeValue;
    }

    public long getInsTime() {
        return insTime;
    }
}
