/*
 * A Parcelable record of one TSM message: its id, the message and expiry dates, the priority and
 * the content. All are strings, passed through unparsed in declaration order.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A message from the TSM service; fields are written and read in declaration order. */
public class MessageDetail implements Parcelable {
    public static final Parcelable.Creator<MessageDetail> CREATOR = new MessageDetailCreator();

    public String messageId;
    public String messageDate;
    public String expirationDate;
    public String messagePriority;
    public String content;

    public MessageDetail() {
    }

    /**
     * The priority and dates stay strings, and nothing here sorts or expires messages.
     */
    MessageDetail(Parcel in) {
        messageId = in.readString();
        messageDate = in.readString();
        expirationDate = in.readString();
        messagePriority = in.readString();
        content = in.readString();
    }

    /**
     * The writes must stay in step with the parcel constructor's reads, or later values land in
     * the wrong members.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(messageDate);
        dest.writeString(expirationDate);
        dest.writeString(messagePriority);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
