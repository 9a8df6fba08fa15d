/*
 * Creator that rebuilds UpdateInfo from a Parcel through UpdateInfo's Parcel constructor and
 * supplies arrays of the requested size for reading UpdateInfo arrays.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateInfoCreator implements Parcelable.Creator<UpdateInfo> {
    UpdateInfoCreator() {
    }

    @Override
    public final UpdateInfo createFromParcel(Parcel parcel) {
        return createUpdateInfo(parcel);
    }

    @Override
    public final UpdateInfo[] newArray(int size) {
        return createUpdateInfoArray(size);
    }

    public final UpdateInfo createUpdateInfo(Parcel parcel) {
        return new UpdateInfo(parcel);
    }

    /**
     * Allocation only: each slot stays null until it is filled.
     */
    public final UpdateInfo[] createUpdateInfoArray(int size) {
        return new UpdateInfo[size];
    }

}
