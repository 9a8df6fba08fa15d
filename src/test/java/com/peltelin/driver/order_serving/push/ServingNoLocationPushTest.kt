package com.peltelin.driver.order_serving.push

import com.peltelin.driver.app.third.push.DmcPushDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ServingNoLocationPushTest {
    private fun tracked() = ShadowLog.getLogs().filter { it.msg.startsWith("hh_tech_serving_no_location_push_resp_ck") }

    @Test
    fun pushOfType991005ReachesTheReceiverRegisteredAtStart() {
        assertEquals(1, DmcPushDispatcher.dispatch(991005, """{"oid":"o77","order_status":4}"""))
        val log = ShadowLog.getLogsForTag("ServingNoLocationDmcMsgReceiver -> ").single().msg
        assertTrue(log, log.startsWith("msgType = [991005], data = ServingNoLocationMsg(orderId=o77"))
        val event = tracked().single().msg
        assertTrue(event, event.contains("oid=o77") && event.contains("order_status=4"))
    }

    @Test
    fun otherTypesAreNotDeliveredAndEmptyOrBadPayloadIsNotTracked() {
        assertEquals(0, DmcPushDispatcher.dispatch(991006, """{"oid":"x"}"""))
        assertEquals(1, DmcPushDispatcher.dispatch(991005, null))
        assertEquals(1, DmcPushDispatcher.dispatch(991005, "not json"))
        assertEquals(2, ShadowLog.getLogsForTag("ServingNoLocationDmcMsgReceiver -> ").size)
        assertTrue(tracked().isEmpty())
    }
}
