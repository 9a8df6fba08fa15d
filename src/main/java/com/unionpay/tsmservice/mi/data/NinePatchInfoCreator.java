/*
 * NinePatchInfo's Parcelable.Creator: createFromParcel and newArray only forward to the public
 * helpers below, so calling a helper directly gives the same result as going through the
 * interface.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NinePatchInfoCreator implements Parcelable.Creator<NinePatchInfo> {
    NinePatchInfoCreator() {
    }

    @Override
    public final NinePatchInfo createFromParcel(Parcel parcel) {
        return createNinePatchInfo(parcel);
    }

    @Override
    public final NinePatchInfo[] newArray(int size) {
        return createNinePatchInfoArray(size);
    }

    public final NinePatchInfo createNinePatchInfo(Parcel parcel) {
        return new NinePatchInfo(parcel);
    }

    /**
     * The slots start null, and size 0 gives an empty array.
     */
    public final NinePatchInfo[] createNinePatchInfoArray(int size) {
        return new NinePatchInfo[size];
    }
}
