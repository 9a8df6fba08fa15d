/*
 * Runs the app's order pages end to end under Robolectric. An order arrives as a protobuf message
 * wrapped in a push envelope, and HomeActivity shows an assign or grab page under ORDER_PAGE.
 * Clicks send grab or refuse requests to a MockWebServer whose answers the test supplies one at a
 * time. Results are read from the fragment manager, toasts, the posted list of the event-bus
 * subscriber, security-reported events and Omega events. tearDown undoes each step of setUp and
 * clears the cached order, so no test sees state from another.
 */
package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.view.apollo.BroadOrderEventBus;
import com.didi.sdk.business.core.broadorder.view.show.BroadAssignOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.protobuf.AppPushMessageReq;
import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq;
import com.didi.sdk.foundation.protobuf.DriverOrderCancelledReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveFailReq;
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveSuccReq;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.impl.PushHandler;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.app.HomeActivity;
import com.sdk.address.util.AddressUtils;
import com.squareup.wire.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import okio.ByteString;

/**
 * From the app's start (DriverApplication, HomeActivity): a pushed order brings up its page, the driver
 * grabs or refuses it against a local server, and each outcome closes the page, toasts or posts.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderPagesTest {
    /**
     * The uid the session logs in with, and the key the subscriber is registered under; reported
     * security events end with it.
     */
    static final String UID = "u1";
    MockWebServer server;
    /** Answers for the order requests (grab, refuse), and those requests as they come; other calls get {}. */
    final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    /**
     * The dispatcher runs on the server's thread, and these blocking queues hand requests and
     * answers between it and the test thread.
     */
    final BlockingQueue<RecordedRequest> orderRequests = new LinkedBlockingQueue<>();
    ActivityController<HomeActivity> controller;
    HomeActivity home;
    /**
     * Everything the event bus posts for UID, in order; the tests expect zero or one item.
     */
    final List<Object> posted = new ArrayList<>();
    /**
     * Kept in a field so tearDown can unregister the same instance.
     */
    private final BroadOrderEventBus.Subscriber subscriber = posted::add;
    /** A blue PNG made here, served at any path ending /icon.png; other .png paths answer 404. Their paths as they come. */
    ByteString png;
    final List<String> images = new CopyOnWriteArrayList<>();

    /** Robolectric's clock starts anew in each test; so does the app's fast-click filter here (a static of AddressUtils). */
    static void resetFastClick() throws Exception {
        // Reflection reaches the private static, and setting it to 0 lets the first click of each
        // test pass the filter.
        Field last = AddressUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Before
    public void setUp() throws Exception {
        resetFastClick();
        // Moving the clock 2 s past zero puts the first click outside the fast-click window
        // measured from a last click at 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // Image requests are recorded and answered before the order check, so they never
                // take an answer from the queue.
                if (r.getPath().endsWith(".png")) {
                    images.add(r.getPath());
                    return r.getPath().endsWith("/icon.png") ? new MockResponse().setBody(new Buffer().write(png))
                            : new MockResponse().setResponseCode(404);
                }
                // Any call that is neither an image nor an order request gets an empty JSON
                // object.
                if (!r.getPath().matches(".*/d(StriveOrder|RefuseOrder).*")) {
                    return new MockResponse().setBody("{}");
                }
                orderRequests.add(r);
                // Blocks up to 5 s for the test to queue an answer and replies 500 if none comes;
                // an answer queued earlier is used at once.
                MockResponse a = answers.poll(5, TimeUnit.SECONDS);
                return a != null ? a : new MockResponse().setResponseCode(500);
            }
        });
        // A 2x2 bitmap filled with blue and compressed to PNG, so a test can later check a pixel
        // for Color.BLUE.
        Bitmap blue = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        Buffer buffer = new Buffer();
        blue.compress(Bitmap.CompressFormat.PNG, 100, buffer.outputStream());
        png = buffer.readByteString();
        server.start();
        // The network client takes the server address from this property, so it is set before the
        // activity starts.
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
        UserSession.getInstance().login(UID, "13800000000", "ticket-1");
        BroadOrderEventBus.getInstance().register(UID, subscriber);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        BroadOrderEventBus.getInstance().unregister(UID, subscriber);
        controller.pause().stop().destroy();
        BroadOrderManager.getInstance().getOrderStriveObserver().setCachedOrder(null);
        server.shutdown();
        System.clearProperty(NetClient.SERVER_PROPERTY);
        resetFastClick();
    }

    /**
     * The base order: a 10 s wait, two refusals left, and fixed texts the page checks look for;
     * assign type 1 brings the assign page and 0 the grab page.
     */
    static DriverNewOrderComingReq.Builder order(String oid, int assignType) {
        return new DriverNewOrderComingReq.Builder().oid(oid).assign_type(assignType).t_wait(10)
                .t_wait_desc("Pickup in 3 min").left_refuse_count(2).start_name("Airport T2")
                .dest_name("Central Station").distance_desc("12 km").price_desc("$18");
    }

    /** Sends a message through the push channel's handler, as the push SDK does. */
    public static void push(PushMessageType type, Message msg) {
        // The payload is the message's protobuf bytes, and the envelope carries the push type's
        // numeric value.
        AppPushMessageReq envelope = new AppPushMessageReq.Builder().type(type.getValue())
                .payload(ByteString.of(msg.toByteArray())).build();
        new PushHandler().onPush(MsgType.kMsgTypeAppPushMessageReq.getValue(), envelope.toByteArray());
        // Runs the main-thread work the push posted, so the page is already shown when push
        // returns.
        ShadowLooper.idleMainLooper();
    }

    static void pushOrder(DriverNewOrderComingReq.Builder order) {
        push(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, order.build());
    }

    /**
     * Null when no order page is attached.
     */
    Fragment page() {
        return home.getSupportFragmentManager().findFragmentByTag(HomeActivity.ORDER_PAGE);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each time so results
     * from network threads get handled.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not reached");
    }

    void click(int id) {
        // Throws if no page is showing.
        page().getView().findViewById(id).performClick();
    }

    /**
     * Queues the answer first and then waits for the request; the dispatcher uses the answer
     * whichever of the two arrives first.
     */
    RecordedRequest answer(String json) throws InterruptedException {
        answers.add(new MockResponse().setBody(json));
        RecordedRequest r = orderRequests.poll(5, TimeUnit.SECONDS);
        if (r == null) {
            fail("no request reached the server");
        }
        return r;
    }

    /**
     * Joins the text of each visible TextView in depth-first order, each followed by "|"; a hidden
     * view hides its whole subtree.
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void assignPushShowsPageWithOrderAndCountdown() {
        pushOrder(order("o1", 1));
        assertTrue(page() instanceof BroadAssignOrderShowFragment);
        String shown = texts(page().getView());
        // Distance and price share one view, separated by two spaces.
        assertTrue(shown, shown.contains("Airport T2|Central Station|12 km  $18|"));
        assertTrue(shown, shown.contains("Accept|10s|") && shown.contains("Refuse|2 refusals left today|"));
        // One second of fake time takes the countdown from 10s to 9s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(texts(page().getView()).contains("Accept|9s|"));
    }

    @Test
    public void orderPageShowsCategoryImageFromServerAndKeepsPlaceholderOn404() throws Exception {
        // The tag icon's path answers 404, so only the category image loads.
        pushOrder(order("o16", 1).category_icon("https://img.example/icon.png").tag_icon_url("https://img.example/gone.png"));
        ImageView category = page().getView().findViewById(R.id.niv_top_category);
        ImageView tag = page().getView().findViewById(R.id.broad_order_top_big_tag);
        // Waits until both image paths have been requested and the category image has been
        // decoded.
        waitUntil(() -> category.getDrawable() instanceof BitmapDrawable && images.size() == 2);
        assertEquals(Color.BLUE, ((BitmapDrawable) category.getDrawable()).getBitmap().getPixel(1, 1));
        // The tag view keeps its ColorDrawable placeholder after the 404.
        assertTrue(tag.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void acceptReachesServerAndWinClosesPage() throws Exception {
        pushOrder(order("o2", 1));
        click(R.id.btn_continue);
        RecordedRequest r = answer("{\"errno\":0}");
        assertTrue(r.getPath().endsWith("/dStriveOrder"));
        // The order id is sent as a form field in the request body.
        assertTrue(r.getBody().readUtf8().contains("oid=o2"));
        waitUntil(() -> page() == null);
        // A won grab posts nothing to the bus.
        assertTrue(posted.isEmpty());
        assertTrue(SecurityWrapper.getReportedEvents().contains("event_grab_order:o2:" + UID));
    }

    @Test
    public void countdownEndGrabsByItselfAndFailureDismissesAndPosts() throws Exception {
        pushOrder(order("o3", 1));
        // 11 s passes the 10 s wait, so the page sends the grab request by itself.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        answer("{\"errno\":3001,\"errmsg\":\"Order gone\"}");
        waitUntil(() -> page() == null);
        // A failed grab posts a result carrying the server's errmsg.
        waitUntil(() -> posted.size() == 1);
        assertEquals("Order gone", ((BroadOrderStriveResult) posted.get(0)).errmsg);
    }

    @Test
    public void assignTimeoutDismissesAndPosts() throws Exception {
        // Queued before the click, so the grab request gets no reply at all.
        answers.add(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        pushOrder(order("o4", 1));
        click(R.id.btn_continue);
        orderRequests.poll(5, TimeUnit.SECONDS);
        // After 16 s with no reply the page has closed and posted TIMEOUT.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertNull(page());
        assertEquals(BroadOrderStriveResult.TIMEOUT, ((BroadOrderStriveResult) posted.get(0)).status);
    }

    @Test
    public void refuseFailureToastsAndStaysAcceptStillGrabsThenRefuseOkClosesAndPosts() throws Exception {
        pushOrder(order("o5", 1));
        click(R.id.btn_refuse);
        assertTrue(answer("{\"errno\":2001,\"errmsg\":\"No refusals left\"}").getPath().endsWith("/dRefuseOrder"));
        // A failed refuse toasts the server's errmsg and leaves the page open.
        waitUntil(() -> "No refusals left".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page() instanceof BroadAssignOrderShowFragment);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the fast-click window
        click(R.id.btn_continue); // the page takes the accept button again
        assertTrue(answer("{\"errno\":0}").getPath().endsWith("/dStriveOrder"));
        waitUntil(() -> page() == null);
        // Moves past the fast-click window again before the next order.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pushOrder(order("o6", 1));
        click(R.id.btn_refuse);
        answer("{\"errno\":0}");
        waitUntil(() -> page() == null && posted.size() == 1);
        // A successful refuse posts the server's response object.
        assertTrue(posted.get(0) instanceof BroadOrderRefuseResponse);
    }

    @Test
    public void cancelPushDismissesAssignPageAndPosts() {
        pushOrder(order("o7", 1));
        push(PushMessageType.kPushMessageTypeDriverOrderCancelledReq,
                new DriverOrderCancelledReq.Builder().oid("o7").msg("Passenger cancelled").build());
        // Runs the work the cancel push posted before the page is checked.
        ShadowLooper.idleMainLooper();
        assertNull(page());
        assertEquals("Passenger cancelled", ((BroadOrderStriveResult) posted.get(0)).errmsg);
    }

    @Test
    public void grabPushShowsGrabPageAndStrivenAnswerClosesAndPosts() throws Exception {
        pushOrder(order("o8", 0));
        assertTrue(page() instanceof BroadGrabOrderShowFragment);
        // The grab page shows "Not now" and the wait description.
        assertTrue(texts(page().getView()).contains("Not now|Pickup in 3 min|10s|"));
        click(R.id.btn_grab);
        RecordedRequest r = answer("{\"errno\":1035,\"errmsg\":\"Taken by another driver\"}");
        // is_assign=0 marks a grab request, matching assign type 0.
        assertTrue(r.getBody().readUtf8().contains("is_assign=0"));
        waitUntil(() -> page() == null && posted.size() == 1);
        // errno 1035 leads to the STRIVED status.
        assertEquals(BroadOrderStriveResult.STRIVED, ((BroadOrderStriveResult) posted.get(0)).status);
        // Grab pages report event_grab_order_join, while assign pages report event_grab_order.
        assertTrue(SecurityWrapper.getReportedEvents().contains("event_grab_order_join:o8:" + UID));
    }

    @Test
    public void grabPageIgnoresFailurePushButClosesOnWinPush() {
        pushOrder(order("o9", 0));
        // A failure push leaves the grab page open, but a win push closes it and posts nothing.
        push(PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq,
                new OspreyOrderStriveFailReq.Builder().oid("o9").errno(3001).build());
        assertTrue(page() instanceof BroadGrabOrderShowFragment);
        pushOrder(order("o10", 0));
        push(PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq, new OspreyOrderStriveSuccReq.Builder().oid("o10").build());
        assertNull(page());
        assertTrue(posted.isEmpty());
    }

    @Test
    public void sfcGrabPageToastsInsteadOfPosting() {
        // is_sfc turns the button text into "Join ride" and makes a cancel toast instead of
        // posting.
        pushOrder(order("o11", 0).is_sfc(true));
        assertTrue(texts(page().getView()).contains("Join ride|"));
        push(PushMessageType.kPushMessageTypeDriverOrderCancelledReq,
                new DriverOrderCancelledReq.Builder().oid("o11").msg("Trip cancelled").build());
        ShadowLooper.idleMainLooper();
        assertNull(page());
        assertEquals("Trip cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());
    }

    @Test
    public void grabPageRefuseAndCountdownEndCloseWithoutServer() {
        pushOrder(order("o12", 0));
        // Refuse on a grab page closes it without any server request.
        click(R.id.btn_refuse);
        ShadowLooper.idleMainLooper();
        assertNull(page());
        pushOrder(order("o13", 0));
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertNull(page());
        assertTrue(orderRequests.isEmpty());
        // Nothing was posted either.
        assertFalse(posted.iterator().hasNext());
    }

    @Test
    public void resultTrackingSwitchAddsTimingToWonOrders() {
        String perf = "tech_hh_broadorder_result_perf";
        // The toggle decides whether a win push also logs tech_hh_broadorder_result_perf with the
        // oid.
        Apollo.setToggle("hhdriver_broadorder_result_notify_perf_track", true, null, null);
        pushOrder(order("o14", 1));
        push(PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq, new OspreyOrderStriveSuccReq.Builder().oid("o14").build());
        assertTrue(Omega.events().stream().anyMatch(e -> e.getEventId().equals(perf) && "o14".equals(e.getAttr("oid"))));

        Apollo.setToggle("hhdriver_broadorder_result_notify_perf_track", false, null, null);
        pushOrder(order("o15", 1));
        push(PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq, new OspreyOrderStriveSuccReq.Builder().oid("o15").build());
        assertFalse(Omega.events().stream().anyMatch(e -> e.getEventId().equals(perf) && "o15".equals(e.getAttr("oid"))));
        // With the toggle off, the plain result event still carries the oid.
        assertTrue(Omega.events().stream().anyMatch(e -> e.getEventId().equals("hh_broadorder_strive_result")
                && "o15".equals(e.getAttr("oid"))));
    }
}
