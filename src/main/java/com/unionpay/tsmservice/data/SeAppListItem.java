/*
 * Pairs an app's detail with its status for parcel transfer. Each part is written as a nested
 * parcelable, so it carries its own class name and is rebuilt through its own CREATOR.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of the secure-element app list: the app's detail and its status. */
public class SeAppListItem implements Parcelable {
    public static final Parcelable.Creator<SeAppListItem> CREATOR = new SeAppListItemCreator();

    public SeAppDetail appDetail;
    public AppStatus appStatus;

    public SeAppListItem() {
    }

    SeAppListItem(Parcel in) {
        // Each class's loader is passed so the nested type can be found. A null part is written,
        // and read back, as null.
        appDetail = in.readParcelable(SeAppDetail.class.getClassLoader());
        appStatus = in.readParcelable(AppStatus.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appDetail, flags);
        dest.writeParcelable(appStatus, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
