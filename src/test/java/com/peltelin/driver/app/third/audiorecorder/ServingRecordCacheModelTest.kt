/*
 * Checks ServingRecordCacheModel. updateRecordOrderInfo merges status and record flag from an
 * update for the stored order, and returns true for an update naming another order. updateDuration
 * reports whether the duration changed. The model also survives Java serialization with its merged
 * state.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ServingRecordCacheModelTest {

    @Test
    fun orderUpdateCopiesFlagAndStatusAndReportsAnotherOrder() {
        val model = ServingRecordCacheModel(NOrderInfo("o1", 1, NOrderInfo.RecordInfo(0)), 0L)
        assertFalse(model.updateRecordOrderInfo(NOrderInfo("o1", 4, NOrderInfo.RecordInfo(1))))
        assertEquals(1, model.orderInfo.mRecordInfo?.flag)
        assertEquals(4, model.orderInfo.mStatus)
        // For o2 the call returns true and the stored id stays o1. The later assertions show the
        // flag absent and the status read back as 5.
        assertTrue(model.updateRecordOrderInfo(NOrderInfo("o2", 5, null)))
        assertEquals("o1", model.orderInfo.orderId)
        assertNull(model.orderInfo.mRecordInfo?.flag)

        // The first change from 0 to 60 reports true; repeating the same value reports false.
        assertTrue(model.updateDuration(60L))
        assertFalse(model.updateDuration(60L))

        // Round trip through object streams; the copy must keep status 5 and duration 60, so both
        // values are part of the serialized state.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(model) }.toByteArray()
        val back = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as ServingRecordCacheModel
        assertEquals(5, back.orderInfo.mStatus)
        assertEquals(60L, back.prolongedDuration)
    }

    @Test
    fun flagIsNotCopiedWhenStoredOrderHasNoRecordInfo() {
        // With no stored record info there is nowhere to copy the flag, so the status moves to 2
        // while the record info stays null.
        val model = ServingRecordCacheModel(NOrderInfo("o1", 1, null), 0L)
        model.updateRecordOrderInfo(NOrderInfo("o1", 2, NOrderInfo.RecordInfo(1)))
        assertNull(model.orderInfo.mRecordInfo)
        assertEquals(2, model.orderInfo.mStatus)
    }
}
