package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One card transaction; fields are written and read in declaration order. */
public class TransactionDetail extends com.unionpay.tsmservice.data.TransactionDetail {
    public static final Parcelable.Creator<TransactionDetail> CREATOR = new TransactionDetailCreator();

    public TransactionDetail() {
    }

    TransactionDetail(Parcel in) {
        super(in);
    }
}
