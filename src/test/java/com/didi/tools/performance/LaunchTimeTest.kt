/*
 * Drives a full app start up to HomeActivity under Robolectric and checks the launch event
 * recorded through Omega and the optional result upload. A MockWebServer stands in for the
 * backend: setUp points NetClient.SERVER_PROPERTY at it, and tearDown clears the property and
 * stops the server. In these tests the upload is sent after a scheme link with flag=1 is routed
 * through DRouter before the home page appears, and not otherwise.
 */
package com.didi.tools.performance

import com.didi.drouter.api.DRouter
import com.didi.sdk.foundation.net.NetClient
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.app.HomeActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** App start → home page shown: the launch is reported, and uploaded when the scheme switched it on. */
@RunWith(RobolectricTestRunner::class)
class LaunchTimeTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            // Every request gets 404, but the server still records each one for uploads() to
            // inspect.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        server.start()
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString())
        Omega.clearEvents()
    }

    @After fun tearDown() {
        System.clearProperty(NetClient.SERVER_PROPERTY)
        server.shutdown()
    }

    private fun showHome() {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs the work posted during those steps.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Takes recorded requests until one for the launch upload path turns up or a take waits 2
     * seconds for nothing. takeRequest then returns null, which ends the sequence. At most one
     * match is returned, so an empty list means no upload arrived within the wait.
     */
    private fun uploads(): List<RecordedRequest> = generateSequence { server.takeRequest(2, TimeUnit.SECONDS) }
        .filter { it.path == "/ct/launch_time/update_result" }.take(1).toList()

    @Test fun homeShownReportsTheLaunchOnce() {
        showHome()
        // Showing the home page twice checks that only the first display reports the launch.
        showHome()
        val launches = Omega.events().filter { it.eventId == LaunchKeys.TECH_DAGGER_LAUNCH }
        assertEquals(1, launches.size)
        val stages = launches[0].getAttr(LaunchKeys.STAGES) as Map<*, *>
        assertEquals(setOf("application_create", "home_shown"), stages.keys)
        assertEquals("launch启动", launches[0].getAttr(LaunchKeys.LAUNCH_MODE_NAME))
        assertTrue(uploads().isEmpty()) // no scheme: upload stays off
    }

    @Test fun schemeSwitchesOnTheUpload() {
        val app = RuntimeEnvironment.getApplication()
        // The scheme is routed before the home page appears, with job_id=42 and flag=1. The upload
        // body echoes job_id and carries the launch stages under data.launch.
        DRouter.start(app, "driver://router/performance/scheme?job_id=42&flag=1")
        showHome()
        val body = JSONObject(uploads().single().body.readUtf8())
        assertEquals("42", body.getString("job_id"))
        assertEquals("1.0(1)", body.getString("version"))
        assertTrue(body.getJSONObject("data").getJSONObject("launch").has(LaunchKeys.STAGES))
    }

    @Test fun schemeFlagOtherThanOneKeepsUploadOff() {
        // flag=2 is routed the same way but, unlike flag=1, must leave the upload off.
        DRouter.start(RuntimeEnvironment.getApplication(), "driver://router/performance/scheme?job_id=7&flag=2")
        showHome()
        assertTrue(uploads().isEmpty())
    }
}
