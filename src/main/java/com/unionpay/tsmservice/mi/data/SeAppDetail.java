package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

/** An app on the secure element; fields are written and read in declaration order. */
public class SeAppDetail extends com.unionpay.tsmservice.data.SeAppDetail {
    public static final Parcelable.Creator<SeAppDetail> CREATOR = new SeAppDetailCreator();

    public SeAppDetail() {
    }

    SeAppDetail(Parcel in) {
        super(in);
    }
}
