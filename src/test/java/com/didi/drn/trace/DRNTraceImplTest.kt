/*
 * Checks the React Native trace bridge and the bundle-manager config readers against Apollo
 * toggles. Values fall back to the caller's or built-in defaults until Apollo.setToggle defines a
 * toggle, after which group names and params are read from it. Apollo.reset after each test keeps
 * one test's toggles out of the next.
 */
package com.didi.drn.trace

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.draberio.bundle.manager.config.getForeBackInterval
import com.draberio.bundle.manager.config.getPollingInterval
import com.draberio.bundle.manager.config.isAllowBundleManagerInit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DRNTraceImplTest {
    @After
    fun tearDown() = Apollo.reset()

    @Test
    fun rnRuntimeReadsTogglesAndSendsEvents() {
        val trace = DRNTraceImpl()
        // With no toggle the hit group is empty and numeric reads return the caller's default, 7
        // here.
        assertEquals("", trace.hitGroup("rn_exp"))
        assertEquals(7, trace.getApolloExperimentIntValue("rn_exp", "n", 7))
        Apollo.setToggle("rn_exp", true, "B", mapOf("n" to 3, "s" to "on"))
        assertEquals("B", trace.hitGroup("rn_exp"))
        assertEquals(3, trace.getApolloExperimentIntValue("rn_exp", "n", 7))
        assertEquals("on", trace.getApolloExperimentStringValue("rn_exp", "s", "off"))
        // An undefined toggle returns the supplied default, true.
        assertTrue(trace.getApolloStatus("unset", true))
        trace.trace("drn_page_quit", mapOf("page" to "home"))
        // trace() hands the event id to Omega unchanged.
        assertEquals("drn_page_quit", Omega.events().last().eventId)
    }

    @Test
    fun bundleManagerSwitchAndIntervals() {
        // Defaults with no toggles set: init is allowed, the fore/back interval is 60 000 ms and
        // polling is 120 000 ms.
        assertTrue(isAllowBundleManagerInit())
        assertEquals(60_000L, getForeBackInterval())
        assertEquals(120_000L, getPollingInterval())
        Apollo.setToggle("drn_bundle_manager_init", false, "", null)
        // The polling param is given in seconds: 30 becomes 30 000 ms.
        Apollo.setToggle("switch_drn_init", false, "", mapOf("update_polling_interval" to 30))
        assertFalse(isAllowBundleManagerInit())
        assertEquals(30_000L, getPollingInterval()) // read without checking allow()
    }
}
