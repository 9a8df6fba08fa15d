/*
 * Checks that TrackReporter tags engine start and end events with the environment read from the
 * pkg.xenv system property, and adds the package type when one is given. The test sets the
 * property, re-initialises PkgDownloadCore and clears recorded Omega events. It then records one
 * start and one end through a single tracker and inspects both events.
 */
package com.didichuxing.pkg.download.report

import com.didi.crossplatform.track.PTracker
import com.didi.crossplatform.track.model.EngineItem
import com.didi.onehybrid.FusionHostInit
import com.didichuxing.omega.sdk.Omega
import com.didichuxing.pkg.download.core.PkgDownloadCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackReporterTest {
    @Test
    fun engineStagesAreTrackedWithTheHostsEnvironment() {
        // the app's start has set the provider
        assertEquals(PkgDownloadCore.provider.getApplication(), RuntimeEnvironment.getApplication())
        // Cleared on the last line so other tests in the same JVM don't inherit the value.
        System.setProperty("pkg.xenv", "pre")
        PkgDownloadCore.init(FusionHostInit.AppPkgProvider(RuntimeEnvironment.getApplication()))
        // An empty package type yields only the environment entry, with no o_pkgtype key.
        assertEquals(mapOf("o_xenv" to "pre"), TrackReporter.getExtraMap(""))
        assertEquals("h5", TrackReporter.getExtraMap("h5")["o_pkgtype"])
        Omega.clearEvents()
        // The empty version is why the end event is expected to carry no module_version attribute.
        val tracker = TrackReporter.track("home", "", null)
        TrackReporter.trackNoPkgCommonEngineStart(tracker, EngineItem.CommonIndicator.DOWNLOAD)
        // The failure code passed here is expected back unchanged as the error_code attribute.
        TrackReporter.trackNoPkgCommonEngineEnd(tracker, EngineItem.CommonIndicator.DOWNLOAD, false, "timeout", -39980)
        // Destructuring takes the first two recorded events; clearEvents above makes them exactly
        // this start and end.
        val (start, end) = Omega.events()
        assertEquals(PTracker.EVENT_START, start.eventId)
        assertEquals("home", end.getAttr("module_name"))
        assertFalse(end.allAttrs.containsKey("module_version"))
        assertEquals("pre", end.getAttr("o_xenv"))
        assertEquals(-39980, end.getAttr("error_code"))
        System.clearProperty("pkg.xenv")
    }
}
