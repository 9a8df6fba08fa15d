package com.didi.sdk.business.core.broadorder.view.apollo;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the outcome of an order page (strive result, refuse response) to the subscribers of a user. */
public class BroadOrderEventBus {
    public interface Subscriber {
        /** Called on the main thread; the event may be null when the page had no result object. */
        void onEvent(Object event);
    }

    private static final BroadOrderEventBus INSTANCE = new BroadOrderEventBus();
    private final Map<String, List<Subscriber>> subscribers = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static BroadOrderEventBus getInstance() {
        return INSTANCE;
    }

    public void register(String uid, Subscriber subscriber) {
        subscribers.computeIfAbsent(String.valueOf(uid), k -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    public void unregister(String uid, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(String.valueOf(uid));
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public void post(String uid, Object event) {
        List<Subscriber> list = subscribers.get(String.valueOf(uid));
        if (list == null) {
            return;
        }
        for (Subscriber s : list) {
            main.post(() -> s.onEvent(event));
        }
    }
}
