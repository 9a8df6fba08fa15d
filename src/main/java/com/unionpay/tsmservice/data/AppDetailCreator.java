/*
 * Rebuilds AppDetail objects by passing the Parcel to AppDetail's Parcel constructor, and
 * allocates null-filled AppDetail arrays.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AppDetailCreator implements Parcelable.Creator<AppDetail> {

    public final AppDetail createFromParcel(Parcel in) {
        return new AppDetail(in);
    }

    public final AppDetail[] newArray(int size) {
        return new AppDetail[size];
    }
}
