package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.serving.ServingManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the order now offered and hands every grab / refuse outcome to the pages that listen. */
public class OrderStriveObserver {

    /** All callbacks are optional; a page overrides those it handles. */
    public interface Listener {
        default void onStriveSucceed(BroadOrderStriveResult result) { }

        default void onStriveFailed(BroadOrderStriveResult result) { }

        /** Cancellation known only by its order id (e.g. an expired offer). */
        default void onStriveCanceled(BroadOrderStriveResult result) { }

        /** Cancellation pushed by the server. */
        default void onStriveCancelled(BroadOrderResultCancelled result) { }

        /** Another driver took the order. */
        default void onOrderStrived(BroadOrderStriveResult result) { }

        default void onStriveError(BroadOrderStriveResult result) { }

        default void onStriveTimeout(BroadOrderStriveResult result) { }

        default void onRefuseResult(BroadOrderRefuseResponse response) { }

        default void onRefuseFailed(BroadOrderRefuseResponse response) { }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile BroadOrder cachedOrder;

    public BroadOrder getCachedOrder() {
        return cachedOrder;
    }

    public void setCachedOrder(BroadOrder order) {
        cachedOrder = order;
        ServingManager.getInstance().setBroadOrderReady(order != null);
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Hands a grab outcome to the listener callback its status names. */
    public void postStriveResult(BroadOrderStriveResult result) {
        for (Listener l : listeners) {
            switch (result.status) {
                case BroadOrderStriveResult.SUCCEED: l.onStriveSucceed(result); break;
                case BroadOrderStriveResult.FAILED: l.onStriveFailed(result); break;
                case BroadOrderStriveResult.STRIVED: l.onOrderStrived(result); break;
                case BroadOrderStriveResult.ERROR: l.onStriveError(result); break;
                case BroadOrderStriveResult.TIMEOUT: l.onStriveTimeout(result); break;
                default: l.onStriveCanceled(result); break;
            }
        }
    }

    public void postCancelled(BroadOrderResultCancelled cancelled) {
        for (Listener l : listeners) {
            l.onStriveCancelled(cancelled);
        }
    }

    public void postRefuse(BroadOrderRefuseResponse response, boolean ok) {
        for (Listener l : listeners) {
            if (ok) {
                l.onRefuseResult(response);
            } else {
                l.onRefuseFailed(response);
            }
        }
    }
}
