/*
 * Writes parcelable data objects to a Parcel and reads them back through their CREATORs. It checks
 * that set fields survive, unset ones stay null and nested objects come along.
 */
package com.unionpay.tsmservice.mi.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.AppStatus;
import com.unionpay.tsmservice.data.SeAppListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsmDataParcelTest {
    private static <T extends Parcelable> T roundTrip(Parcelable src, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        src.writeToParcel(p, 0);
        // Writing leaves the position at the end, so rewinding to 0 lets the creator read from the
        // start.
        p.setDataPosition(0);
        T out = creator.createFromParcel(p);
        // The parcel is returned to the pool after reading, since the rebuilt object no longer
        // needs it.
        p.recycle();
        return out;
    }

    @Test
    public void creatorsRebuildWhatWasWritten() {
        TransactionDetail t = new TransactionDetail();
        t.transId = "T1";
        t.amount = "12.50";
        t.orderNo = "O9";
        TransactionDetail back = roundTrip(t, TransactionDetail.CREATOR);
        assertEquals("T1", back.transId);
        // transType was never set, so it comes back null.
        assertEquals(null, back.transType);
        assertEquals("12.50", back.amount);
        assertEquals("O9", back.orderNo);

        SeAppListItem item = new SeAppListItem();
        item.appStatus = new AppStatus();
        item.appStatus.status = "02";
        assertEquals("02", roundTrip(item, SeAppListItem.CREATOR).appStatus.status);
        // newArray allocates an array of the requested length.
        assertEquals(3, MessageDetail.CREATOR.newArray(3).length);
    }
}
