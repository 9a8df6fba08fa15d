/*
 * A Parcelable record of a virtual card: the number, type and last digits travel as three strings
 * in declaration order.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A virtual card; fields are written and read in declaration order. */
public class VirtualCardInfo implements Parcelable {
    public static final Parcelable.Creator<VirtualCardInfo> CREATOR = new VirtualCardInfoCreator();

    public String cardNumber;
    public String cardType;
    public String lastDigits;

    public VirtualCardInfo() {
    }

    /**
     * Package-private, so only code in this package can build an instance from a parcel.
     */
    VirtualCardInfo(Parcel in) {
        cardNumber = in.readString();
        cardType = in.readString();
        lastDigits = in.readString();
    }

    /**
     * A new field must be appended at the same position here and in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(cardType);
        dest.writeString(lastDigits);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
