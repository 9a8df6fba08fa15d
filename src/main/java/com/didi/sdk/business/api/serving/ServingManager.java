package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.model.ServingService;

/** Holds the order in service and tells the broad-order module about cancelled order ids. */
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

    /** True once the broad-order module listens for order ids. */
    public boolean isBroadOrderReady() {
        return broadOrderReady;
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

    /** Hands order ids to the broad-order module; an id sent before it listens is kept for it. */
    public class Notifier {
        private OrderIdListener listener;
        private String pendingId;

        public synchronized void notifyOrderId(String orderId) {
            if (listener != null) {
                listener.onOrderId(orderId);
            } else {
                pendingId = orderId;
            }
        }

        public synchronized void setListener(OrderIdListener l) {
            listener = l;
            broadOrderReady = l != null;
            if (l != null && pendingId != null) {
                String id = pendingId;
                pendingId = null;
                l.onOrderId(id);
            }
        }
    }
}
