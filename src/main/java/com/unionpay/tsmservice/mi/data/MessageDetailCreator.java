/*
 * Android calls this Parcelable.Creator to rebuild MessageDetail objects from a Parcel. It passes
 * the parcel to the MessageDetail constructor, and it sizes the arrays used when reading
 * MessageDetail arrays.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDetailCreator implements Parcelable.Creator<MessageDetail> {
    MessageDetailCreator() {
    }

    @Override
    public final MessageDetail createFromParcel(Parcel parcel) {
        return createMessageDetail(parcel);
    }

    @Override
    public final MessageDetail[] newArray(int size) {
        return createMessageDetailArray(size);
    }

    public final MessageDetail createMessageDetail(Parcel parcel) {
        return new MessageDetail(parcel);
    }

    public final MessageDetail[] createMessageDetailArray(int size) {
        // Every slot of the new array starts as null until it is filled.
        return new MessageDetail[size];
    }
}
