/*
 * TransactionDetail's Parcelable.Creator. createFromParcel hands the Parcel to the
 * TransactionDetail constructor, which does all the reading, and newArray allocates a
 * TransactionDetail array of the requested length.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionDetailCreator implements Parcelable.Creator<TransactionDetail> {
    TransactionDetailCreator() {
    }

    @Override
    public final TransactionDetail createFromParcel(Parcel parcel) {
        return createTransactionDetail(parcel);
    }

    @Override
    public final TransactionDetail[] newArray(int size) {
        return createTransactionDetailArray(size);
    }

    public final TransactionDetail createTransactionDetail(Parcel parcel) {
        return new TransactionDetail(parcel);
    }

    /**
     * The array elements start as null, and size 0 returns an empty array.
     */
    public final TransactionDetail[] createTransactionDetailArray(int size) {
        return new TransactionDetail[size];
    }

}
