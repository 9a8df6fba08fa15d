/*
 * Rebuilds NinePatchInfo objects by passing the Parcel to NinePatchInfo's Parcel constructor, and
 * allocates null-filled NinePatchInfo arrays of requested size.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NinePatchInfoCreator implements Parcelable.Creator<NinePatchInfo> {

    public final NinePatchInfo createFromParcel(Parcel in) {
        return new NinePatchInfo(in);
    }

    public final NinePatchInfo[] newArray(int size) {
        return new NinePatchInfo[size];
    }
}
