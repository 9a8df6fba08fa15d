/*
 * Exercises two carpool home requests against a local MockWebServer. GetDestCountyInfoCoroutine is
 * invoked directly as a function with a ResponseCallback. SfcTimePickerRequest is run with
 * invokeWithScope on a MainScope with a NetCallback. For each request the test checks the path and
 * query the server saw, then waits through awaitResults for the callback, which is delivered on
 * the main looper. City id and coordinates seeded in setUp reappear as query parameters, and the
 * second call is checked to carry neither lat nor oid.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.ResponseCallback
import kotlinx.coroutines.MainScope
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** carpool home calls (both request styles) reach the server as built; answers come back on the main thread. */
@RunWith(RobolectricTestRunner::class)
class SfcHomeRequestTest {
    private val server = MockWebServer()
    private val results = mutableListOf<String>()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString())
        LocationInfo.getInstance().setCityId("3")
        LocationInfo.getInstance().update(30.5, 114.25)
    }

    @After
    fun tearDown() {
        System.clearProperty(NetClient.SERVER_PROPERTY)
        server.shutdown()
    }

    @Test
    fun destCountyAndTimePicker() {
        server.enqueue(MockResponse().setBody("{\"errno\":0,\"data\":{\"county\":\"Wuchang\"}}"))
        // 27 is sent as target_city_id, alongside the seeded city_id 3 and the coordinates.
        GetDestCountyInfoCoroutine(27, object : ResponseCallback<SFCDestCountyResponse> {
            override fun onSuccess(response: SFCDestCountyResponse) { results.add(response.data.asJsonObject["county"].asString) }
            override fun onFail(code: Int, message: String?) { results.add("fail $code") }
        })()
        var sent = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/gulfstream/business/dGetDestCountyInfo", sent.encodedPath)
        // Maps the four parameter names to their values in order, so one comparison checks them
        // all.
        assertEquals(listOf("27", "3", "30.5", "114.25"), listOf("target_city_id", "city_id", "lat", "lng").map { sent.queryParameter(it) })
        // The callback reaches results only after the main looper runs it, so the test polls
        // instead of asserting at once.
        awaitResults(1)
        assertEquals("Wuchang", results[0])

        // An HTTP 200 with a non-JSON body fails parsing and reaches onFail with
        // NetClient.ERR_PARSE.
        server.enqueue(MockResponse().setBody("not json"))
        // With an empty first argument the request carries no oid parameter, as asserted below.
        SfcTimePickerRequest("", object : NetCallback<SFCTimePickerResponse> {
            override fun onSuccess(response: SFCTimePickerResponse) { results.add("picker ok") }
            override fun onFail(code: Int, message: String?) { results.add("picker fail $code") }
        }).invokeWithScope(MainScope())
        sent = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/gulfstream/driver/v2/dGetSfcTimePicker", sent.encodedPath)
        assertEquals("3", sent.queryParameter("city_id"))
        assertFalse(sent.queryParameterNames.contains("oid"))
        assertFalse(sent.queryParameterNames.contains("lat"))
        awaitResults(2)
        assertEquals("picker fail ${NetClient.ERR_PARSE}", results[1])
    }

    /**
     * Idles the main looper every 10 ms until results holds n entries or five seconds pass; on
     * timeout it returns quietly and the index lookup that follows fails.
     */
    private fun awaitResults(n: Int) {
        val end = System.currentTimeMillis() + 5000
        while (results.size < n && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
