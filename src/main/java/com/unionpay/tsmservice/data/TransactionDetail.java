/*
 * A Parcelable record of one card transaction with five string fields. They are read back in the
 * order writeToParcel writes them, and the mi subclass reuses this through the protected
 * constructor.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One card transaction; fields are written and read in declaration order. */
public class TransactionDetail implements Parcelable {
    public static final Parcelable.Creator<TransactionDetail> CREATOR = new TransactionDetailCreator();

    public String transId;
    public String transType;
    public String transDate;
    public String amount;
    public String orderNo;

    public TransactionDetail() {
    }

    /**
     * The amount and date arrive as strings and are passed through unparsed, so any format checks
     * fall to whoever reads these fields.
     */
    protected TransactionDetail(Parcel in) {
        transId = in.readString();
        transType = in.readString();
        transDate = in.readString();
        amount = in.readString();
        orderNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(transType);
        dest.writeString(transDate);
        dest.writeString(amount);
        dest.writeString(orderNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
