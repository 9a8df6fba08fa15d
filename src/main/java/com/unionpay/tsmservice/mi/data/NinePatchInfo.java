package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A nine-patch image (keyboard backgrounds): the bitmap and its nine-patch chunk. */
public class NinePatchInfo extends com.unionpay.tsmservice.data.NinePatchInfo {
    public static final Parcelable.Creator<NinePatchInfo> CREATOR = new NinePatchInfoCreator();

    public NinePatchInfo() {
    }

    NinePatchInfo(Parcel in) {
        super(in);
    }
}
