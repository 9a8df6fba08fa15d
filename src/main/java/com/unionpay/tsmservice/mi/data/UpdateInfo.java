/*
 * A Parcelable record of an offered update, with its type, description and download URL as three
 * strings in declaration order.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

/** An update offered by the TSM service; fields are written and read in declaration order. */
public class UpdateInfo implements Parcelable {
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new UpdateInfoCreator();

    public String type;
    public String desc;
    public String downloadUrl;

    public UpdateInfo() {
    }

    /**
     * The URL is read as plain text; nothing here checks or opens it.
     */
    UpdateInfo(Parcel in) {
        type = in.readString();
        desc = in.readString();
        downloadUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(desc);
        dest.writeString(downloadUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
