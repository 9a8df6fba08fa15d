/*
 * Checks three reporting and gating helpers under Robolectric: CoreReporter.reportApm, the
 * ApolloUtils gates and the ReportUtils error and message reports. Each test reads what Omega has
 * recorded and sets Apollo toggles as it needs them. setUp empties the recorded events before each
 * test and tearDown resets the toggles after it, so counts and single() see only the current
 * test's events.
 */
package com.didi.tools.performance

import android.os.Build
import com.didi.tools.jvmti.reporting.CoreReporter
import com.didi.tools.performance.hook.utils.ApolloUtils
import com.didi.tools.performance.hook.utils.ReportUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HookAndApmReportTest {
    @Before fun setUp() = Omega.clearEvents()
    @After fun tearDown() = Apollo.reset()

    /**
     * Counts the recorded events with the given id, for tests that send several kinds of event.
     */
    private fun count(id: String) = Omega.events().count { it.eventId == id }

    @Test fun apmValuesGoUnderOneKey() {
        CoreReporter.reportApm(mapOf(CoreReporter.JVMTI_STATE to CoreReporter.ENABLE))
        // single() fails unless reportApm recorded exactly one event, so the map's entries must go
        // into one event rather than one event each.
        val e = Omega.events().single()
        assertEquals("tech_jvmti_apm", e.eventId)
        assertEquals("enable", e.getAttr("jvmti_state"))
    }

    @Test fun eachGateFollowsItsOwnToggle() {
        // The white list holds a blank entry and an unrelated one beside the current model, and
        // the gate still opens because the model is among the entries.
        Apollo.setToggle("hook_io_thread_count", true, null, mapOf("white_models" to "x, ,${Build.MODEL}"))
        Apollo.setToggle("thread_suspend_abort_hook", true, null, mapOf("black_models" to Build.MODEL))
        assertTrue(ApolloUtils.getIsAllow())
        assertFalse(ApolloUtils.getIsAllowCheck()) // hook_io_thread_count_check is off
        assertFalse(ApolloUtils.getThreadSuspendAbortHookAllow()) // model on its block-list
        // Turning the check toggle on opens its gate, since the current model is not on its block
        // list, while the suspend toggle keeps its own block list and stays closed.
        Apollo.setToggle("hook_io_thread_count_check", true, null, mapOf("black_models" to "other"))
        assertTrue(ApolloUtils.getIsAllowCheck())
        assertFalse(ApolloUtils.getThreadSuspendAbortHookAllow())
    }

    @Test fun errorReportsAreSentOnceMessagesEveryTime() {
        // reportHookError is called with both argument values and reportInitError twice, yet each
        // records one event, while reportTIHookMsg records one event per call.
        ReportUtils.reportHookError(true)
        ReportUtils.reportHookError(false)
        ReportUtils.reportInitError()
        ReportUtils.reportInitError()
        ReportUtils.reportTIHookMsg(ReportUtils.TYPE_TI_HOOK_INIT_CHECK, "m")
        ReportUtils.reportTIHookMsg(ReportUtils.TYPE_TI_HOOK_INIT_CHECK, "m")
        assertEquals(1, count("tech_hook_io_thread_error"))
        assertEquals(1, count("tech_hook_io_thread_init_error"))
        assertEquals(2, count("tech_hook_io_thread_msg"))
        // The first recorded event carries the device model as its model attribute.
        assertEquals(Build.MODEL, Omega.events().first().getAttr("model"))
    }
}
