/*
 * Sends two order-boom requests through fresh OrderBoomBiz instances to a local MockWebServer,
 * then checks the query of the first and the callback outcome of both. The session is logged in
 * before the server is named through a system property. City id and a disabled notification
 * permission are set in the test body and show up as city_id and is_allow_out_push. Both callbacks
 * append to one list, and the final assertion, made after the main looper is drained, fixes their
 * order as well as their content.
 */
package com.didi.sdk.business.core.home.api

import android.app.NotificationManager
import android.content.Context
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** order-boom calls carry the boom slot, city, push permission and common params; failures reach onFail. */
@RunWith(RobolectricTestRunner::class)
class OrderBoomBizTest {
    private val server = MockWebServer()
    /**
     * Collects callback outcomes in call order; it is compared as a whole at the end of the test.
     */
    private val results = mutableListOf<String>()

    @Before
    fun setUp() {
        // signed in before the local server is named: a login change refetches the remote config
        UserSession.getInstance().login("u9", "138000", "ticket")
        server.start()
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(NetClient.SERVER_PROPERTY)
        server.shutdown()
    }

    @Test
    fun noticeAndPrivilegeList() {
        LocationInfo.getInstance().setCityId("7")
        val nm = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric's NotificationManager shadow now reports notifications as disabled, which
        // the notice request sends as is_allow_out_push=0.
        shadowOf(nm).setNotificationsEnabled(false)
        server.enqueue(MockResponse().setBody("{\"errno\":0}"))
        // runBlocking waits for the suspending call to return before the recorded request is taken
        // from the server.
        runBlocking {
            OrderBoomBiz().requestAddNotice("2026-12-16", "18-20", object : NetRequestCallback<BaseNetResponse?> {
                override fun onSuccess(response: BaseNetResponse?) { results.add("notice ok") }
                override fun onFail(code: Int, message: String?) { results.add("notice fail $code") }
            })
        }
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/gulfstream/driver/v2/dOrderBoomNotice", sent.encodedPath)
        assertEquals("0", sent.queryParameter("is_allow_out_push"))
        assertEquals("2026-12-16", sent.queryParameter("boom_date"))
        assertEquals("18-20", sent.queryParameter("boom_range"))
        assertEquals("7", sent.queryParameter("city_id"))
        // uid comes from the session logged in during setUp and is sent along with the other
        // common parameters.
        assertEquals("u9", sent.queryParameter("uid"))

        // A 502 with no body; its HTTP status becomes the onFail code, giving "list fail 502".
        server.enqueue(MockResponse().setResponseCode(502))
        runBlocking {
            OrderBoomBiz().requestPrivilegeList("2026-12-16", "18-20", object : NetRequestCallback<PrivilegeListResponse?> {
                override fun onSuccess(response: PrivilegeListResponse?) { results.add("list ok") }
                override fun onFail(code: Int, message: String?) { results.add("list fail $code") }
            })
        }
        // Runs pending main-looper tasks so callbacks posted there land in results before the
        // comparison.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("notice ok", "list fail 502"), results)
    }
}
