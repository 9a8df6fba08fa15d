/*
 * Rebuilds AppStatus objects by passing the Parcel to AppStatus's Parcel constructor, and
 * allocates null-filled AppStatus arrays.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AppStatusCreator implements Parcelable.Creator<AppStatus> {

    public final AppStatus createFromParcel(Parcel in) {
        return new AppStatus(in);
    }

    public final AppStatus[] newArray(int size) {
        return new AppStatus[size];
    }
}
