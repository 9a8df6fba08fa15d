/*
 * Records show events from trackWalkNavigationSW and checks that the entrance picks the event id
 * and page id, and that a blank or null order id is left out of the attributes.
 */
package com.didi.sdk.walknavigationline.util

import com.didichuxing.omega.sdk.Omega
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalkNavigationOmegaUtilTest {
    @Test
    fun eventNameAndPageIdFollowTheEntrance() {
        // Recorded events are global, so they are cleared before the four calls.
        Omega.clearEvents()
        WalkNavigationOmegaUtil.trackWalkNavigationSW("o1", 2, WalkNavigationConstant.ON_TRIP_ENTRANCE)
        WalkNavigationOmegaUtil.trackWalkNavigationSW(" ", 3, WalkNavigationConstant.WAIT_PICK_ENTRANCE)
        WalkNavigationOmegaUtil.trackWalkNavigationSW(null, 6, WalkNavigationConstant.ORDER_END_ENTRANCE)
        WalkNavigationOmegaUtil.trackWalkNavigationSW("o2", 1, "elsewhere")
        // Attributes are sorted by key so the strings do not depend on map order; an unknown
        // entrance falls back to the plain event with no page_id.
        val got = Omega.events().map { "${it.eventId} ${it.allAttrs.toSortedMap()}" }
        assertEquals(listOf(
            "map_dropoff_walk_navigation_sw {orderId=o1, status=2}",
            "map_walk_navigation_sw {page_id=pickwait, status=3}",
            "map_finish_walk_navigation_sw {status=6}",
            "map_walk_navigation_sw {orderId=o2, status=1}"), got)
    }
}
