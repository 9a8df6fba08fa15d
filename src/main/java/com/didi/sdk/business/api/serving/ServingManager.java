/*
 * A process-wide singleton holding state shared between modules: the current serving service, a
 * flag for whether an offered order is held, and a list of order-id listeners.
 * BroadOrderManager.init registers a listener on the notifier, and each id later passed to
 * notifyOrderId reaches it and is treated there as a cancelled order.
 */
package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.model.ServingService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the order being served (set by the serving module) and whether the broadcast-order module
 * is ready; order ids handed to the notifier reach the broad-order module's listeners.
 */
public final class ServingManager {
    private static final ServingManager INSTANCE = new ServingManager();
    private final State state = new State();
    private final Notifier notifier = new Notifier();
    /**
     * Written by OrderStriveObserver.setCachedOrder: true while an order is cached there, false
     * once it is cleared.
     */
    private volatile boolean broadOrderReady;

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    public State getState() {
        return state;
    }

    public boolean isBroadOrderReady() {
        return broadOrderReady;
    }

    public void setBroadOrderReady(boolean ready) {
        broadOrderReady = ready;
    }

    public Notifier getBroadOrderNotifier() {
        return notifier;
    }

    public static final class State {
        private volatile ServingService service;

        public ServingService getService() {
            return service;
        }

        public void setService(ServingService service) {
            this.service = service;
        }
    }

    public static final class Notifier {
        private final CopyOnWriteArrayList<OrderIdListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(OrderIdListener l) {
            // addIfAbsent keeps a listener from being added twice, so a repeated init still
            // delivers each id once.
            listeners.addIfAbsent(l);
        }

        public void notifyOrderId(String orderId) {
            for (OrderIdListener l : listeners) {
                l.onOrderId(orderId);
            }
        }
    }

    public interface OrderIdListener {
        void onOrderId(String orderId);
    }
}
