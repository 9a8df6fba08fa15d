/*
 * Creator that Android's Parcel code uses to read SeAppDetail. It builds each object by passing
 * the Parcel to the SeAppDetail constructor and allocates arrays of the requested size.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SeAppDetailCreator implements Parcelable.Creator<SeAppDetail> {
    SeAppDetailCreator() {
    }

    @Override
    public final SeAppDetail createFromParcel(Parcel parcel) {
        return createSeAppDetail(parcel);
    }

    @Override
    public final SeAppDetail[] newArray(int size) {
        return createSeAppDetailArray(size);
    }

    public final SeAppDetail createSeAppDetail(Parcel parcel) {
        return new SeAppDetail(parcel);
    }

    /**
     * Only allocates the array; every element stays null until it is filled.
     */
    public final SeAppDetail[] createSeAppDetailArray(int size) {
        return new SeAppDetail[size];
    }
}
