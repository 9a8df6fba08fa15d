/*
 * Rebuilds SeAppDetail objects by passing the Parcel to SeAppDetail's Parcel constructor, and
 * allocates null-filled SeAppDetail arrays of requested size.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SeAppDetailCreator implements Parcelable.Creator<SeAppDetail> {

    public final SeAppDetail createFromParcel(Parcel in) {
        return new SeAppDetail(in);
    }

    public final SeAppDetail[] newArray(int size) {
        return new SeAppDetail[size];
    }
}
