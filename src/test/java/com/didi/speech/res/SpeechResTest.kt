/*
 * Exercises SpeechResManager against a MockWebServer. The resource list comes from a remote toggle
 * whose resList parameter holds JSON entries with type, url, version and md5. Downloads run in the
 * background, and each finished download records a tracking event with a result attribute. Tests
 * wait on those events or on the file through waitFor, and tearDown resets the toggle so each test
 * starts from its defaults.
 */
package com.didi.speech.res

import android.util.Log
import com.didi.speech.res.config.SpeechResConfig
import com.didi.speech.res.utils.LogUtils
import com.didi.speech.res.utils.SpeechTrackUtil
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class SpeechResTest {
    private val server = MockWebServer()
    /**
     * Name of the toggle under which config() stores the resource list and the tracking flag.
     */
    private val key = "Android_detect_res_download"

    @Before fun setUp() { server.start(); Omega.clearEvents() }

    @After fun tearDown() { server.shutdown(); Apollo.reset() }

    /**
     * Lower-case hex MD5 with two digits per byte, in the form written into the resList entries.
     */
    private fun md5(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }

    private fun config(resList: String, track: Int = 1) =
        Apollo.setToggle(key, true, "g", mapOf("resList" to resList, "resEnableTrack" to track))

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s and fails with the name of what it was waiting for.
        while (!cond()) { check(System.currentTimeMillis() < end) { "timed out: $what" }; Thread.sleep(20) }
    }

    @Test
    fun initDownloadsListedResourcesFromTheServer() {
        val voice = "voice-model-bytes".toByteArray()
        server.enqueue(MockResponse().setBody(Buffer().write(voice)))
        config("""[{"type":"tts_female","url":"${server.url("/res/female.bin")}","version":2,"md5":"${md5(voice)}"}]""")

        SpeechResManager.instance.init(RuntimeEnvironment.getApplication())
        // The tracking event marks the end of the download, so once it exists the file can be
        // checked.
        waitFor("download tracked") { Omega.events().isNotEmpty() }

        val res = SpeechResManager.instance.getTTSRes("tts_female")
        assertTrue(File(res.path).readBytes().contentEquals(voice))
        assertEquals(2, res.version)
        assertEquals("/res/female.bin", server.takeRequest().path)
        assertEquals("success", Omega.events()[0].getAttr("result"))
    }

    @Test
    fun md5MismatchDropsTheFileAndAMissingResIsFetchedOnDemand() {
        server.enqueue(MockResponse().setBody("corrupt"))
        server.enqueue(MockResponse().setBody("model"))
        val url = server.url("/res/wake.bin")
        // init runs before the toggle is set, so it finds no list and the server gets no request
        // at that point.
        SpeechResManager.instance.init(RuntimeEnvironment.getApplication()) // no config yet: nothing fetched
        config("""[{"type":"wake","url":"$url","version":1,"md5":"${md5("model".toByteArray())}"}]""")

        // The first body served is "corrupt", whose MD5 differs from that of "model", so the file
        // is removed and the event reports md5_mismatch.
        val first = SpeechResManager.instance.getAssistantRes("wake")
        waitFor("first download") { Omega.events().size == 1 }
        assertEquals("md5_mismatch", Omega.events()[0].getAttr("result"))
        assertFalse(File(first.path).exists())

        SpeechResManager.instance.getAssistantRes("wake")
        waitFor("second download") { File(first.path).exists() }
        assertEquals(2, server.requestCount)
        // The file now exists, so needDownload causes no request; an unlisted type requests
        // nothing either, and the 100 ms sleep gives any stray request time to arrive before the
        // count is checked.
        SpeechResManager.instance.getAssistantRes("wake", needDownload = true) // present: no request
        SpeechResManager.instance.getAssistantRes("unlisted")
        Thread.sleep(100)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun remoteConfigDefaultsAndBadJson() {
        assertFalse(SpeechResConfig.allow())
        assertTrue(SpeechResConfig.enableTrack())
        assertTrue(SpeechResConfig.getDownloadResList().isEmpty())
        // A malformed resList still turns the toggle on, and track 0 turns tracking off, but the
        // list stays empty.
        config("not json", track = 0)
        assertTrue(SpeechResConfig.allow())
        assertFalse(SpeechResConfig.enableTrack())
        assertTrue(SpeechResConfig.getDownloadResList().isEmpty())
    }

    @Test
    fun logGateAndPrefixAndTrackForwarding() {
        LogUtils.setDebug(false)
        LogUtils.setTagPrefix("P-")
        LogUtils.d("t", "hidden")
        LogUtils.w("t", "shown")
        // Reset right away so the prefix cannot affect later tests.
        LogUtils.setTagPrefix("")
        // Only the warning is logged under P-t: with debug off the d call is dropped, and the
        // prefix is joined to the tag.
        assertEquals(listOf(Log.WARN), ShadowLog.getLogsForTag("P-t").map { it.type })
        SpeechTrackUtil.trackEvent("speech_evt", mapOf("k" to 1))
        assertEquals(1, Omega.events().single { it.eventId == "speech_evt" }.getAttr("k"))
    }
}
