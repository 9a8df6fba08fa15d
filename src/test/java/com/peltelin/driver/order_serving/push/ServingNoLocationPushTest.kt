/*
 * Checks that DmcPushDispatcher delivers type 991005 to the serving no-location receiver. dispatch
 * returns how many receivers it reached, the receiver logs the parsed message, and a valid payload
 * is tracked as an Omega event with its fields as attributes. Other types reach no receiver. Null
 * or unparsable payloads are still delivered and logged but not tracked.
 */
package com.peltelin.driver.order_serving.push

import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.app.third.push.DmcPushDispatcher
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ServingNoLocationPushTest {
    private fun tracked() = Omega.events().filter { it.eventId == "hh_tech_serving_no_location_push_resp_ck" }

    @Before fun clear() = Omega.clearEvents()

    @Test
    fun pushOfType991005ReachesTheReceiverRegisteredAtStart() {
        // One receiver is registered for this type without the test registering anything.
        assertEquals(1, DmcPushDispatcher.dispatch(991005, """{"oid":"o77","order_status":4}"""))
        val log = ShadowLog.getLogsForTag("ServingNoLocationDmcMsgReceiver -> ").single().msg
        assertTrue(log, log.startsWith("msgType = [991005], data = ServingNoLocationMsg(orderId=o77"))
        assertEquals(mapOf("oid" to "o77", "order_status" to 4), tracked().single().allAttrs)
    }

    @Test
    fun otherTypesAreNotDeliveredAndEmptyOrBadPayloadIsNotTracked() {
        assertEquals(0, DmcPushDispatcher.dispatch(991006, """{"oid":"x"}"""))
        assertEquals(1, DmcPushDispatcher.dispatch(991005, null))
        assertEquals(1, DmcPushDispatcher.dispatch(991005, "not json"))
        // Two log lines: one for the null payload and one for "not json"; type 991006 reached no
        // receiver.
        assertEquals(2, ShadowLog.getLogsForTag("ServingNoLocationDmcMsgReceiver -> ").size)
        assertTrue(tracked().isEmpty())
    }
}
