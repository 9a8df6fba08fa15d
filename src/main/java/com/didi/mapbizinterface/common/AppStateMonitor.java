/*
 * Tracks whether the app is in the foreground by counting activities between onActivityStarted and
 * onActivityStopped, after init has registered this object with the Application. The first start
 * moves the state to FOREGROUND and the last stop moves it back to BACKGROUND. set notifies
 * listeners only when the state actually changes. The state starts as BACKGROUND, so getAppState
 * reports BACKGROUND until some activity starts after init.
 */
package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

/** Foreground/background state from the count of started activities. */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public enum AppState { FOREGROUND, BACKGROUND }

    public interface AppStateListener {
        void onAppStateChanged(AppState appState);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private final CopyOnWriteArraySet<AppStateListener> listeners = new CopyOnWriteArraySet<>();
    private volatile AppState state = AppState.BACKGROUND;
    /**
     * Number of started, not yet stopped activities; only init and the two lifecycle callbacks
     * change it.
     */
    private int started;
    private Application app;

    public static AppStateMonitor getInstance() { return INSTANCE; }

    public synchronized void init(Context ctx) {
        Application a = (Application) ctx.getApplicationContext();
        // A repeated init with the same Application returns here, so the callbacks are registered
        // once and the count is kept.
        if (a == app) return;
        app = a;
        started = 0;
        state = AppState.BACKGROUND;
        a.registerActivityLifecycleCallbacks(this);
    }

    public AppState getAppState() { return state; }

    public void addListener(AppStateListener l) { listeners.add(l); }

    public void removeListener(AppStateListener l) { listeners.remove(l); }

    private void set(AppState s) {
        if (s == state) return;
        state = s;
        // Listeners run synchronously on the thread that delivered the lifecycle callback; the
        // copy-on-write set lets a listener remove itself while it is being notified.
        for (AppStateListener l : listeners) l.onAppStateChanged(s);
    }

    @Override
    public void onActivityStarted(Activity a) {
        // Example: A starts (1, FOREGROUND), B starts (2), A stops (1) and nothing is reported.
        if (++started == 1) set(AppState.FOREGROUND);
    }

    @Override
    public void onActivityStopped(Activity a) {
        // The started > 0 guard keeps the count at zero when a stop arrives for an activity that
        // started before init registered the callbacks.
        if (started > 0 && --started == 0) set(AppState.BACKGROUND);
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityResumed(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { }
}
