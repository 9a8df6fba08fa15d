/*
 * A Parcelable holder of a bitmap and its nine-patch chunk bytes. The bitmap is written as a
 * nested parcelable and the chunk as a byte array, and both are read back in that order.
 */
package com.unionpay.tsmservice.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/** A nine-patch image (keyboard backgrounds): the bitmap and its nine-patch chunk. */
public class NinePatchInfo implements Parcelable {
    public static final Parcelable.Creator<NinePatchInfo> CREATOR = new NinePatchInfoCreator();

    public Bitmap bitmap;
    public byte[] chunk;

    public NinePatchInfo() {
    }

    /**
     * Protected so that subclasses, such as the one in the mi package, read the same layout
     * through super.
     */
    protected NinePatchInfo(Parcel in) {
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        chunk = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags pass through to the bitmap's own write.
        dest.writeParcelable(bitmap, flags);
        dest.writeByteArray(chunk);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
