package com.didi.sdk.business.core.broadorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.core.broadorder.cache.BroadOrderCacheHolder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.OrderStriveObserver;
import com.didi.sdk.business.core.broadorder.view.apollo.BroadOrderEventBus;
import com.didi.sdk.business.core.broadorder.view.show.BroadAssignOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq;

/**
 * The broad-order module: takes offered orders and their outcomes from push and server, keeps the
 * order now offered, shows its page on the host and hands outcomes to the page.
 */
public class BroadOrderManager {
    private static final String TAG = "BroadOrderManager -> ";
    /** A grab with no outcome after this long is reported as timed out. */
    static final long GRAB_TIMEOUT_MS = 15_000L;
    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    /** The page that shows an offered order (the home activity). */
    public interface Host {
        void showOrderPage(Fragment page);
    }

    private final OrderStriveObserver observer = new OrderStriveObserver();
    private final StriveManager striveManager = new StriveManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean enabled = true;
    private Host host;
    private Runnable grabTimeout;

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    /** Cancelled serving orders: the offer of one ends, else its user hears of it. */
    private final ServingManager.OrderIdListener servingCancelled = id -> runOnMain(() -> {
        BroadOrder cached = observer.getCachedOrder();
        if (cached == null || !id.equals(cached.mOid)) {
            BroadOrderEventBus.getInstance().post(UserSession.getInstance().getUid(),
                    new BroadOrderResultCancelled(id, null));
        }
        onOrderCancelled(new BroadOrderResultCancelled(id, null));
    });

    public void init() {
        ServingManager.getInstance().getBroadOrderNotifier().addListener(servingCancelled);
    }

    public OrderStriveObserver getOrderStriveObserver() {
        return observer;
    }

    public StriveManager getStriveManager() {
        return striveManager;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public Host getHost() {
        return host;
    }

    /** New-order push. */
    public void onNewOrder(DriverNewOrderComingReq req) {
        BroadOrder order = BroadOrder.from(req);
        if (!enabled || order.mOid == null || BroadOrderCacheHolder.isCancelled(order.mOid) || order.isExpired()) {
            Logger.getInstance().i(TAG, "drop new order " + order);
            return;
        }
        observer.setCachedOrder(order);
        showOrder(order);
    }

    /** Shows the page of an order again (app back in front). */
    public void recoverBroadOrder(BroadOrder order) {
        if (order != null && !order.isExpired()) {
            showOrder(order);
        }
    }

    private void showOrder(BroadOrder order) {
        Host h = host;
        if (h == null) {
            Logger.getInstance().i(TAG, "no host, order kept for recovery " + order.mOid);
            return;
        }
        h.showOrderPage(order.isAssign() ? new BroadAssignOrderShowFragment() : new BroadGrabOrderShowFragment());
    }

    /** A grab request went out: its outcome must come within {@link #GRAB_TIMEOUT_MS}. */
    void onGrabSent(String oid) {
        runOnMain(() -> {
            cancelGrabTimeout();
            grabTimeout = () -> onStriveResult(new BroadOrderStriveResult(oid, BroadOrderStriveResult.TIMEOUT, 0, null));
            main.postDelayed(grabTimeout, GRAB_TIMEOUT_MS);
        });
    }

    private void cancelGrabTimeout() {
        if (grabTimeout != null) {
            main.removeCallbacks(grabTimeout);
            grabTimeout = null;
        }
    }

    /** Outcome of a grab (server answer or push); dropped unless it is for the order now offered. */
    public void onStriveResult(BroadOrderStriveResult result) {
        runOnMain(() -> {
            BroadOrder cached = observer.getCachedOrder();
            if (cached == null || !cached.mOid.equals(result.getOrderID())) {
                Logger.getInstance().i(TAG, "drop result for " + result.getOrderID());
                return;
            }
            cancelGrabTimeout();
            result.costMs = SystemClock.elapsedRealtime() - cached.receivedAt;
            observer.setCachedOrder(null);
            observer.postStriveResult(result);
        });
    }

    /** Cancel push. */
    public void onOrderCancelled(BroadOrderResultCancelled cancelled) {
        runOnMain(() -> {
            BroadOrderCacheHolder.cacheOrderId(cancelled.orderId);
            BroadOrder cached = observer.getCachedOrder();
            if (cached != null && cached.mOid.equals(cancelled.orderId)) {
                cancelGrabTimeout();
                observer.setCachedOrder(null);
                observer.postCancelled(cancelled);
            }
        });
    }

    void onRefuseResult(String oid, BroadOrderRefuseResponse response, boolean ok) {
        runOnMain(() -> {
            BroadOrder cached = observer.getCachedOrder();
            if (ok && cached != null && cached.mOid.equals(oid)) {
                observer.setCachedOrder(null);
            }
            observer.postRefuse(response, ok);
        });
    }

    /** An order page closed: its order is no longer offered. */
    public void onPageClosed(String oid) {
        BroadOrder cached = observer.getCachedOrder();
        if (cached != null && cached.mOid.equals(oid)) {
            observer.setCachedOrder(null);
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /** The order now offered and its outcomes, as the recovery sees them. */
    public class StriveManager {
        public BroadOrder getBroadOrder() {
            return observer.getCachedOrder();
        }

        public void postStriveResult(BroadOrderStriveResult result) {
            onStriveResult(result);
        }
    }
}
