package com.didi.sdk.business.api;

/** The app's foreground state: listeners hear {@link #STATE_ACTIVE} / {@link #STATE_INACTIVE}. */
public interface AppStateServiceProvider {
    int STATE_INACTIVE = 0;
    int STATE_ACTIVE = 1;

    boolean isAppForeground();

    void addForegroundStateChangeListener(ForegroundStateChangeListener listener);

    void removeForegroundStateChangeListener(ForegroundStateChangeListener listener);

    interface ForegroundStateChangeListener {
        void onForegroundStateChanged(int state);
    }
}
