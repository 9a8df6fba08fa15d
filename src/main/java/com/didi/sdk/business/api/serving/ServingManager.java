package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.model.ServingService;

/** Holds the order in service, whether a broad order is offered now, and the notifier of order ids. */
public class ServingManager {
    private static final ServingManager INSTANCE = new ServingManager();

    private final State state = new State();
    private final Notifier notifier = new Notifier();
    private volatile boolean broadOrderReady;

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    public State getState() {
        return state;
    }

    public Notifier getBroadOrderNotifier() {
        return notifier;
    }

    /** True while the broad-order module offers an order to the driver. */
    public boolean isBroadOrderReady() {
        return broadOrderReady;
    }

    public void setBroadOrderReady(boolean ready) {
        broadOrderReady = ready;
    }

    public static class State {
        private volatile ServingService service;

        public ServingService getService() {
            return service;
        }

        public void setService(ServingService service) {
            this.service = service;
        }
    }

    public interface OrderIdListener {
        void onOrderId(String orderId);
    }

    /** Hands order ids (of cancelled serving orders) to the broad-order module. */
    public static class Notifier {
        private volatile OrderIdListener listener;

        public void notifyOrderId(String orderId) {
            OrderIdListener l = listener;
            if (l != null) {
                l.onOrderId(orderId);
            }
        }

        public void setListener(OrderIdListener l) {
            listener = l;
        }
    }
}
