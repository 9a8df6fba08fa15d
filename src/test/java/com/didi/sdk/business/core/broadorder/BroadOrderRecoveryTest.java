/*
 * Tests what the order manager does when the home page comes up after orders or a cancelled
 * service arrived while no host was set. A pending order is shown, an expired one is dropped, and
 * a cancelled serving order is posted to the event bus while its late push is ignored. The tests
 * reuse the order builder and push helper of BroadOrderPagesTest. tearDown destroys the activity
 * and clears the cached order and the serving service, so each test starts empty.
 */
package com.didi.sdk.business.core.broadorder;

import static com.didi.sdk.business.core.broadorder.BroadOrderPagesTest.order;
import static com.didi.sdk.business.core.broadorder.BroadOrderPagesTest.pushOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.model.ServingService;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.view.apollo.BroadOrderEventBus;
import com.didi.sdk.business.core.broadorder.view.show.BroadAssignOrderShowFragment;
import com.peltelin.driver.app.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** BroadOrderRecovery, registered at the app's start, acts 1 s after the app comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderRecoveryTest {
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        // With no host set, a pushed order is held instead of shown.
        BroadOrderManager.getInstance().setHost(null); // the home page is not up: offers wait
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        BroadOrderManager.getInstance().getOrderStriveObserver().setCachedOrder(null);
        ServingManager.getInstance().getState().setService(null);
    }

    /** The home page comes up (started, not yet in front) and a second passes. */
    private Fragment comeBack() {
        // Idling one second after start lets the delayed recovery step run before the fragment
        // manager is read.
        controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get().getSupportFragmentManager().findFragmentByTag(HomeActivity.ORDER_PAGE);
    }

    @Test
    public void pendingOrderIsShownWhenAppComesBack() {
        pushOrder(order("r1", 1));
        assertTrue(comeBack() instanceof BroadAssignOrderShowFragment);
    }

    @Test
    public void expiredOrderIsDroppedNotShown() throws Exception {
        // The order expires 100 ms after the push, and the 150 ms sleep passes that on the wall
        // clock before recovery runs.
        pushOrder(order("r2", 1).expire_time(System.currentTimeMillis() + 100));
        Thread.sleep(150);
        assertNull(comeBack());
        // The strive manager no longer holds the dropped order.
        assertNull(BroadOrderManager.getInstance().getStriveManager().getBroadOrder());
    }

    @Test
    public void cancelledServingOrderIsAnnouncedAndItsLatePushIgnored() {
        List<Object> posted = new ArrayList<>();
        UserSession.getInstance().login("u2", "139", "t2");
        BroadOrderEventBus.getInstance().register("u2", posted::add);
        // The proxy answers isCancelled with true, getOrderId with "r3", and any other method with
        // null.
        ServingManager.getInstance().getState().setService((ServingService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ServingService.class},
                (p, m, a) -> m.getName().equals("isCancelled") ? Boolean.TRUE
                        : m.getName().equals("getOrderId") ? "r3" : null));
        assertNull(comeBack());
        // Runs the post that recovery queued before posted is read.
        ShadowLooper.idleMainLooper();
        assertEquals("r3", ((BroadOrderResultCancelled) posted.get(0)).orderId);
        // A later push for the cancelled order shows no page.
        pushOrder(order("r3", 1));
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(HomeActivity.ORDER_PAGE));
    }
}
