/*
 * A Parcelable record of one installed TSM app. The Parcel constructor reads eight strings back in
 * exactly the order writeToParcel writes them. CREATOR is the creator Android looks up to rebuild
 * instances on the receiving side.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/** An app (card) installed through the TSM service; fields are written and read in declaration order. */
public class AppDetail implements Parcelable {
    public static final Parcelable.Creator<AppDetail> CREATOR = new AppDetailCreator();

    public String appAid;
    public String appName;
    public String appVersion;
    public String lastDigits;
    public String mpanId;
    public String mpanStatus;
    public String issuerName;
    public String cardType;

    public AppDetail() {
    }

    /**
     * Reads must match writeToParcel one for one. Adding, dropping or swapping a field on one side
     * only shifts every later value into the wrong member.
     */
    AppDetail(Parcel in) {
        appAid = in.readString();
        appName = in.readString();
        appVersion = in.readString();
        lastDigits = in.readString();
        mpanId = in.readString();
        mpanStatus = in.readString();
        issuerName = in.readString();
        cardType = in.readString();
    }

    /**
     * Null fields survive the round trip, because Parcel's string writes carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appAid);
        dest.writeString(appName);
        dest.writeString(appVersion);
        dest.writeString(lastDigits);
        dest.writeString(mpanId);
        dest.writeString(mpanStatus);
        dest.writeString(issuerName);
        dest.writeString(cardType);
    }

    /**
     * Zero, because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
