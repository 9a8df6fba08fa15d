/*
 * A Parcelable record of one secure-element app. seId, appAid and status are written as strings
 * and read back in the same order, and the mi subclass reuses this layout through the protected
 * constructor.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/** An app on the secure element; fields are written and read in declaration order. */
public class SeAppDetail implements Parcelable {
    public static final Parcelable.Creator<SeAppDetail> CREATOR = new SeAppDetailCreator();

    public String seId;
    public String appAid;
    public String status;

    public SeAppDetail() {
    }

    /**
     * The read order here must match writeToParcel.
     */
    protected SeAppDetail(Parcel in) {
        seId = in.readString();
        appAid = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seId);
        dest.writeString(appAid);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
