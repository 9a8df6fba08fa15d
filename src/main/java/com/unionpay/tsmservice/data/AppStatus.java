package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Status of one TSM app; fields are written and read in declaration order. */
public class AppStatus implements Parcelable {
    public static final Parcelable.Creator<AppStatus> CREATOR = new AppStatusCreator();

    public String appAid;
    public String status;

    public AppStatus() {
    }

    AppStatus(Parcel in) {
        appAid = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appAid);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
