/*
 * Rebuilds TransactionDetail objects by handing the Parcel to TransactionDetail's Parcel
 * constructor, and allocates null-filled TransactionDetail arrays of a requested size.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionDetailCreator implements
        Parcelable.Creator<TransactionDetail> {

    public final TransactionDetail createFromParcel(Parcel in) {
        return new TransactionDetail(in);
    }

    public final TransactionDetail[] newArray(int size) {
        return new TransactionDetail[size];
    }
}
