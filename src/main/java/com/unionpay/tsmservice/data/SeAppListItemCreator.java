/*
 * Rebuilds SeAppListItem objects by passing the Parcel to SeAppListItem's Parcel constructor, and
 * allocates null-filled SeAppListItem arrays of requested size.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SeAppListItemCreator implements Parcelable.Creator<SeAppListItem> {

    public final SeAppListItem createFromParcel(Parcel in) {
        return new SeAppListItem(in);
    }

    public final SeAppListItem[] newArray(int size) {
        return new SeAppListItem[size];
    }
}
