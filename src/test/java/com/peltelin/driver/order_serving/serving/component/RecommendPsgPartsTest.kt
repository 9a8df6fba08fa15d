/*
 * Covers four parts of the recommend-passenger feature, each in its own test. RecommendPsgRequest
 * posts form fields to a local server and passes a server error to onFail on the main thread.
 * PriorityViewManager keeps registered views visible by priority and posts a PriorityViewEvent on
 * hide. RecommendPsgUtil maps response data to display models, accepts or rejects button lists and
 * reads its config switch. RecommendPsgView renders the banner, closes it after its delay,
 * vibrates and loads its icon over the network. Tests that use the network set NetClient's server
 * property, then clear it and stop the server in finally.
 */
package com.peltelin.driver.order_serving.serving.component

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.VibratorManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didichuxing.apollo.sdk.Apollo
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.PriorityViewEvent
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.RecommendPsgUtil
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgView
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Card request, priority views, data mapping and switch, the banner. */
@RunWith(RobolectricTestRunner::class)
class RecommendPsgPartsTest {
    /**
     * Collects events posted on the default EventBus while registered; one hide is expected to
     * post exactly one event.
     */
    class Events {
        val got = mutableListOf<PriorityViewEvent>()
        @Subscribe fun on(e: PriorityViewEvent) { got.add(e) }
    }

    /**
     * Parses JSON with Gson into the response Data type, so the test data uses the same field
     * names as the server.
     */
    private fun data(json: String) = Gson().fromJson(json, RecommendPsgResponse.Data::class.java)

    @Test
    fun cardRequestSendsPositionAndAServerErrorReachesOnFailOnTheMainThread() {
        val server = MockWebServer().apply { start() }
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString())
        try {
            // The request takes the position from LocationInfo, so it must be set before sending;
            // lat 30.5 and lng 114.25 then appear in the body.
            LocationInfo.getInstance().update(30.5, 114.25)
            // errno 5 is non-zero, so the response is expected to reach onFail with code 5 and
            // message "no card", never onSuccess.
            server.enqueue(MockResponse().setBody("""{"errno":5,"errmsg":"no card"}"""))
            val results = mutableListOf<String>()
            RecommendPsgRequest().recommendPassenger(null, null, object : NetRequestCallback<RecommendPsgResponse> {
                override fun onSuccess(response: RecommendPsgResponse) { results.add("ok") }
                // Records the thread name so the test can compare it with its own thread, the main
                // thread under Robolectric.
                override fun onFail(code: Int, message: String?) { results.add("$code $message ${Thread.currentThread().name}") }
            })
            val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("POST", sent.method)
            assertEquals("need_content=1&lat=30.5&lng=114.25", sent.body.readUtf8()) // a null oid is left out
            // The callback is posted to the main looper, so the loop idles it up to 100 times with
            // 20 ms sleeps until a result arrives.
            for (i in 0 until 100) { ShadowLooper.idleMainLooper(); if (results.isNotEmpty()) break; Thread.sleep(20) }
            assertEquals(listOf("5 no card ${Thread.currentThread().name}"), results)
        } finally {
            System.clearProperty(NetClient.SERVER_PROPERTY)
            server.shutdown()
        }
    }

    @Test
    fun priorityViewsShowOneAtATimeAndHidingPostsAnEvent() {
        val ctx = Robolectric.buildActivity(Activity::class.java).get()
        val views = (1..3).map { View(ctx) }
        val manager = PriorityViewManager()
        views.forEachIndexed { i, v -> manager.addView(v, i + 1) }
        // Showing 3 and then 2 leaves view 3 gone, so smaller numbers rank higher; view 1 was
        // never hidden and keeps its default visibility.
        manager.showView(3)
        manager.showView(2)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), views.map { it.visibility })
        assertTrue(manager.isHighPriorityShow(2)) // view 1 never hidden: visible by default
        manager.hideView(1)
        // With view 1 hidden, nothing ranks above 2, while view 2 itself is still reported as
        // showing.
        assertFalse(manager.isHighPriorityShow(2))
        assertTrue(manager.isCardShow(2))
        val events = Events()
        // Registers only around hideView(2); unregistering in finally keeps the subscriber off the
        // process-wide default bus.
        EventBus.getDefault().register(events)
        try {
            manager.hideView(2)
        } finally {
            EventBus.getDefault().unregister(events)
        }
        // A single event carrying true and priority 2.
        assertEquals(listOf(PriorityViewEvent(true, 2)), events.got)
        // clear drops every registration, so the later showView has no view to act on.
        manager.clear()
        manager.showView(3)
        assertEquals(View.GONE, views[2].visibility) // cleared: nothing left to show
    }

    @Test
    fun mappingTypesButtonsAndSwitch() {
        // The first button entry is null and the second has every field; styleInfo holds the style
        // used for the single-button form.
        val d = data("""{"title":"T","url":"u","styleInfo":{"text":"Go","bgColor":"#FF0000"},
            "buttons":[null,{"text":"B","actionType":1,"action":"a","textSize":14,"hint":"h"}]}""")
        // With true, the result is type 1 with one button built from styleInfo, taking its text
        // and bgColor.
        val one = RecommendPsgUtil.transferData(d, true)
        assertEquals(listOf("T", "u", 1), listOf(one.title, one.url, one.type))
        assertEquals(listOf("Go", "#FF0000"), listOf(one.buttons.single().text, one.buttons.single().bgColor))
        // With false, the result is type 2 and its buttons come from data's list; the null entry
        // is skipped, leaving B with all its fields.
        val many = RecommendPsgUtil.transferData(d.title, d, false)
        val b = many.buttons.single()
        assertEquals(listOf("T", 2, "B", 1, "a", 14, "h"), listOf(many.title, many.type, b.text, b.actionType, b.action, b.textSize, b.hint))
        // d is accepted; a three-entry list with two nulls and an empty list are both rejected.
        assertTrue(RecommendPsgUtil.checkCanShow(d))
        assertFalse(RecommendPsgUtil.checkCanShow(data("""{"buttons":[null,null,{"text":"x"}]}""")))
        assertFalse(RecommendPsgUtil.checkCanShow(data("""{"buttons":[]}""")))
        assertTrue(RecommendPsgUtil.enableRecommendPsgApolloSwitch()) // on by default
        // Turning the toggle off turns the switch off; resetting in finally restores the default
        // for other tests.
        Apollo.setToggle("hhdriver_recommend_passenger_activity", false, null, null)
        try {
            assertFalse(RecommendPsgUtil.enableRecommendPsgApolloSwitch())
        } finally {
            Apollo.reset()
        }
    }

    @Test
    fun bannerShowsIconFromServerStyledTextAnimatesClosedAfterTheDelayAndVibrates() {
        val server = MockWebServer().apply { start() }
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString())
        // Encodes a 2x2 solid blue PNG into an okio Buffer, served as the icon body so a pixel of
        // the loaded bitmap can be checked.
        val png = Buffer().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, it.outputStream()) }
        server.enqueue(MockResponse().setBody(png))
        // setup takes the activity through create, start and resume, so the banner has a live
        // window and its system services.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = RecommendPsgView(activity)
        // delaySeconds 3 sets the close timing checked below and needVibrate 1 the vibration; the
        // icon request reaches the mock server with only its path, /i.png.
        banner.setRecommendInfo(data("""{"iconUrl":"https://img.example/i.png","delaySeconds":3,"needVibrate":1,
            "contentStyle":{"text":"3 riders near","endColor":"#00FF00","textColor":"#FF0000"},"btnStyle":{"text":"See"}}"""))
        val content = banner.findViewById<TextView>(R.id.recommend_content)
        val btn = banner.findViewById<TextView>(R.id.recommend_btn)
        assertEquals(listOf("3 riders near", "See"), listOf(content.text.toString(), btn.text.toString()))
        // The content takes textColor red; the button text is given no colour and shows black.
        assertEquals(listOf(Color.RED, Color.BLACK), listOf(content.currentTextColor, btn.currentTextColor))
        // The content background is a gradient from white to the endColor green.
        assertEquals(listOf(Color.WHITE, Color.GREEN), (content.background as GradientDrawable).colors!!.toList())
        // The button corners are 15 dp converted by the display density, compared with a tolerance
        // of 0.01.
        assertEquals(15f * Resources.getSystem().displayMetrics.density, (btn.background as GradientDrawable).cornerRadii!![0], 0.01f)
        val layout = banner.findViewById<View>(R.id.recommend_content_layout)
        // Keeps the opening animation so its identity can be compared after the clock moves.
        val open = layout.animation
        // At 2999 ms of the 3-second delay the open animation is still set; one more millisecond
        // reaches 3000 ms and a different one replaces it.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS)
        assertSame(open, layout.animation)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertNotSame(open, layout.animation) // the close animation
        val vibrator = activity.getSystemService(VibratorManager::class.java).defaultVibrator
        // The vibration lasts 1000 ms.
        assertEquals(1000L, shadowOf(vibrator).milliseconds)
        val icon = banner.findViewById<ImageView>(R.id.recommend_psg_icon)
        try {
            // The icon loads asynchronously, so the loop polls up to 100 times at 20 ms, idling
            // the main looper so the posted result can be applied.
            for (i in 0 until 100) { ShadowLooper.idleMainLooper(); if (icon.drawable is BitmapDrawable) break; Thread.sleep(20) }
            assertEquals(Color.BLUE, (icon.drawable as BitmapDrawable).bitmap.getPixel(1, 1))
            assertEquals("/i.png", server.takeRequest().path)
        } finally {
            System.clearProperty(NetClient.SERVER_PROPERTY)
            server.shutdown()
        }
    }
}
