/*
 * Drives the serving page's top area against a local server. The area is a
 * PassengerCardTopViewLayout wired to the recommend-passenger presenters, next to a FrameLayout
 * slot for the card. The test shows views through the priority manager that ServingViewController
 * exposes statically. A banner tap posts dRecommendCard with the order id, and the reply builds a
 * web card in the slot. The card's buttons either report disinterest and close it, or close it
 * with tracking. The controller is destroyed after each test, and the server is shut down with it.
 */
package com.peltelin.driver.order_serving.serving.component

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.net.NetClient
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerCardTopPresenter
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager.Companion.PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager.Companion.PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager.Companion.PRIORITY_VOICE_ASSISTANT
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgCardView
import com.peltelin.driver.order_serving.serving.viewcontroller.ServingViewController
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The serving page top area, a tap on the banner, the popup web card and its buttons. */
@RunWith(RobolectricTestRunner::class)
class ServingPassengerCardFlowTest {
    private val server = MockWebServer()
    private lateinit var activity: FragmentActivity
    private lateinit var topArea: PassengerCardTopViewLayout
    private lateinit var cardSlot: FrameLayout
    private val controller = ServingViewController()
    /**
     * Reads the static manager with !!, so it must already be set by the time a test first uses
     * it.
     */
    private val manager get() = ServingViewController.priorityViewManager!!

    @Before
    fun setUp() {
        server.start()
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString())
        Omega.clearEvents()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        topArea = PassengerCardTopViewLayout(activity)
        cardSlot = FrameLayout(activity)
        // Both views must be attached to the activity's content, because tapBannerAndGetCard looks
        // the web view up through the activity.
        activity.setContentView(LinearLayout(activity).apply { addView(topArea); addView(cardSlot) })
        val cardPresenter = RecommendPsgCardPresenter(activity, RecommendPsgCardView(activity, cardSlot))
        // oid-7 passed here is the order id that the card request later sends first.
        topArea.initPresenter(PassengerCardTopPresenter(RecommendPsgPresenter("oid-7", cardPresenter)))
    }

    @After
    fun tearDown() {
        controller.onDestroy()
        System.clearProperty(NetClient.SERVER_PROPERTY)
        server.shutdown()
    }

    /**
     * Queues a card reply, taps the banner and returns the slot's first child once the web view
     * exists; okAction sets the second button's actionType.
     */
    private fun tapBannerAndGetCard(okAction: Int): View {
        server.enqueue(MockResponse().setBody("""{"errno":0,"data":{"title":"Near you","url":"https://h5.example/psg",
            "buttons":[{"text":"Not now","actionType":1},{"text":"OK","actionType":$okAction}]}}"""))
        // Shows the hint banner through the manager so its view is visible and can take the click.
        manager.showView(PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past the fast-click window
        topArea.findViewById<View>(R.id.passenger_card_top_recommend_view).performClick()
        // Waits up to five seconds for the request; !! fails the test if none arrived.
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/gulfstream/driver/v2/dRecommendCard", sent.path)
        assertTrue(sent.body.readUtf8().startsWith("oid=oid-7&need_content=1&remark=driver_recommend_passenger"))
        // Polls up to 100 times at 50 ms, idling the main looper, until the card is in the slot
        // and its web view can be found.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (cardSlot.childCount > 0 && activity.findViewById<View>(R.id.serving_popup_web_view) != null) break
            Thread.sleep(50)
        }
        return cardSlot.getChildAt(0)
    }

    @Test
    fun topAreaBindsItsViewsAndABannerTapShowsTheWebCardWhoseButtonsWork() {
        val subs = topArea.findViewById<View>(R.id.passenger_card_top_subs_view_layout)
        assertEquals(View.GONE, subs.visibility) // the assistant starts hidden
        // Showing the voice assistant priority makes the subs layout visible.
        manager.showView(PRIORITY_VOICE_ASSISTANT)
        assertEquals(View.VISIBLE, subs.visibility)

        val card = tapBannerAndGetCard(0)
        // the card is registered under its own priority 2 and replaces the banner; the assistant stays tracked
        assertTrue(manager.isCardShow(PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD))
        assertFalse(manager.isCardShow(PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT))
        assertEquals(topArea.findViewById<View>(R.id.passenger_card_top_voice_assistant_view).visibility, View.GONE)
        val web = card.findViewById<WebView>(R.id.serving_popup_web_view)
        assertEquals("https://h5.example/psg", shadowOf(web).lastLoadedUrl)

        val buttons = card.findViewById<LinearLayout>(R.id.serving_popup_buttons)
        assertEquals("Not now", (buttons.getChildAt(0) as Button).text.toString())
        // The reply for the click report is queued before the click, because the click sends the
        // request at once.
        server.enqueue(MockResponse().setBody("""{"errno":0}"""))
        buttons.getChildAt(0).performClick() // not interested
        val report = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/gulfstream/driver/v2/dHomeClickReport", report.path)
        assertEquals("remark=driver_recommend_passenger_uninterest", report.body.readUtf8())
        // Runs work queued on the main looper before the card state is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(manager.isCardShow(PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD))
        assertEquals(listOf("hh_recommend_psg_not_interest_ck"), Omega.events().map { it.eventId })
        // Closing empties the card's inner container.
        assertEquals(0, (card.findViewById<FrameLayout>(R.id.fl_serving_recommend_psg_card_container)).childCount)

        // a second card replaces the first; closing a card the driver opened (type 2) is tracked
        val second = tapBannerAndGetCard(0)
        // Only one child remains, so the second card took the first one's place in the slot.
        assertEquals(1, cardSlot.childCount)
        // Clicks the second button, "OK", which this card set up with actionType 0.
        second.findViewById<LinearLayout>(R.id.serving_popup_buttons).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("hh_recommend_psg_popup_close_ck", Omega.events().last().eventId)
        assertEquals(View.GONE, second.visibility)
    }
}
