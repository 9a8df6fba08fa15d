/*
 * Checks the grey style startup. GreyStyleInitHelper.init asks the server at its API path and
 * stores the is_grey answer under "enabled" in the grey_style preferences. When the flag is 1,
 * activities created afterwards get a hardware layer whose paint carries a colour-matrix filter.
 * Each test points NetClient at its own MockWebServer and removes the property afterwards.
 */
package com.peltelin.driver.app.third.greystyle

import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.didi.sdk.foundation.net.NetClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GreyStyleStartTest {
    class PageActivity : Activity()

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server with an
     * empty queue.
     */
    private val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("grey_style", Context.MODE_PRIVATE)

    @Before fun setUp() { server.start(); System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString()) }

    @After fun tearDown() { System.clearProperty(NetClient.SERVER_PROPERTY); server.shutdown() }

    /**
     * Reads the decor view's private mLayerPaint by reflection, because greyness shows only as the
     * layer type combined with the filter on that paint.
     */
    private fun isGrey(a: Activity): Boolean {
        val decor = a.window.decorView
        val paint = View::class.java.getDeclaredField("mLayerPaint").apply { isAccessible = true }.get(decor) as Paint?
        return decor.layerType == View.LAYER_TYPE_HARDWARE && paint?.colorFilter is ColorMatrixColorFilter
    }

    /** Starts the grey style as the app does, and waits for the server's answer to be stored. */
    private fun startWithServerAnswer(isGrey: Int) {
        // Replies with errno 0 and the given is_grey value, 0 or 1.
        server.enqueue(MockResponse().setBody("""{"errno":0,"is_grey":$isGrey}"""))
        GreyStyleInitHelper.init(app)
        val end = System.currentTimeMillis() + 5000
        // Waits up to five seconds for the "enabled" key, idling the main looper on each pass so
        // work posted there can run; on timeout, check fails with "no answer stored".
        while (!prefs.contains("enabled")) {
            check(System.currentTimeMillis() < end) { "no answer stored" }
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
        assertTrue(server.takeRequest().path!!.endsWith("/" + GreyStyleInitHelper.API))
    }

    @Test
    fun serverFlagGreysEveryActivityCreatedAfterwards() {
        startWithServerAnswer(1)
        assertTrue(isGrey(Robolectric.buildActivity(PageActivity::class.java).create().get()))
    }

    @Test
    fun flagOffKeepsColours() {
        startWithServerAnswer(0)
        // The default of true in getBoolean makes this prove that false was actually stored, not
        // merely that the key is missing.
        assertFalse(prefs.getBoolean("enabled", true))
        assertFalse(isGrey(Robolectric.buildActivity(PageActivity::class.java).create().get()))
        // Exactly one request reached the server: the one made at startup.
        assertEquals(1, server.requestCount)
    }
}
