/*
 * Keeps the app's foreground state from activity lifecycle callbacks once register has been called
 * on the Application. A counter of started activities decides foreground, and listeners hear
 * ACTIVE when it goes from 0 to 1 and INACTIVE when it returns to 0. A weak reference holds the
 * last created or resumed activity, with a flag telling whether it is still resumed. The fields
 * are not synchronized and rely on the lifecycle callbacks arriving on the main thread.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the activities' lifecycle (registered on the Application at start): the app is in the
 * foreground while at least one activity is started; the current activity is the last one resumed.
 */
public final class AppStateHelper implements AppStateServiceProvider, Application.ActivityLifecycleCallbacks {
    private static final AppStateHelper INSTANCE = new AppStateHelper();
    private final CopyOnWriteArrayList<ForegroundStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so tracking does not keep a finished activity in memory.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    /**
     * True only between the current activity's resume and its pause, destroy or the next create.
     */
    private boolean currentResumed;
    private int started;

    public static AppStateHelper getInstance() {
        return INSTANCE;
    }

    /** Called once at start (a new Application: nothing is started yet). */
    public void register(Application app) {
        started = 0;
        current = new WeakReference<>(null);
        // Unregistering first means a second register call does not add a second callback that
        // would count each start twice.
        app.unregisterActivityLifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public boolean isAppForeground() {
        return started > 0;
    }

    /** True when this page is the resumed activity of a foreground app. */
    public boolean isForeground(Activity activity) {
        // With A resumed and the app started, isForeground(A) is true; after A is paused it is
        // false even though the app may still be foreground.
        return activity != null && isAppForeground() && currentResumed && current.get() == activity;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void addForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void dispatch(int state) {
        for (ForegroundStateChangeListener l : listeners) {
            l.onForegroundStateChanged(state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A newly created activity becomes current before it resumes, so isForeground stays false
        // until onActivityResumed.
        current = new WeakReference<>(activity);
        currentResumed = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start dispatches: A starts (1, ACTIVE), B starts (2), A stops (1), B
        // stops (0, INACTIVE).
        if (++started == 1) {
            dispatch(STATE_ACTIVE);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        currentResumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the current activity's pause clears the flag; pausing another activity leaves it as
        // it is.
        if (current.get() == activity) {
            currentResumed = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity
        // started before register.
        if (started > 0 && --started == 0) {
            dispatch(STATE_INACTIVE);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying another activity leaves the current one unchanged.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
            currentResumed = false;
        }
    }
}
