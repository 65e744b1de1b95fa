/*
 * Parcelable holder for one order number. writeToParcel and the Parcel constructor must write and
 * read fields in the same order. With one string this is trivial, but the rule matters as soon as
 * a field is added.
 */
package com.prironor.main.moduleorder.entity.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 改单申请参数，以类名为键传给网页开单的改单申请模式
 */
public class OrderAddNewModiyfApplyParam implements Parcelable {

    private String orderNo; //运单号

    public OrderAddNewModiyfApplyParam() {
    }

    /**
     * Called by CREATOR to rebuild an instance from a parcel, reading the string written by
     * writeToParcel.
     */
    protected OrderAddNewModiyfApplyParam(Parcel in) {
        orderNo = in.readString();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<OrderAddNewModiyfApplyParam> CREATOR = new Creator<OrderAddNewModiyfApplyParam>() {
        @Override
        public OrderAddNewModiyfApplyParam createFromParcel(Parcel in) {
            return new OrderAddNewModiyfApplyParam(in);
        }

        @Override
        public OrderAddNewModiyfApplyParam[] newArray(int size) {
            return new OrderAddNewModiyfApplyParam[size];
        }
    };
}
