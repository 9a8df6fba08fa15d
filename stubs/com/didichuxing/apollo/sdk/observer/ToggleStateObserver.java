// Stand-in for the Apollo SDK's toggle-change observer (maker's library).
package com.didichuxing.apollo.sdk.observer;

public interface ToggleStateObserver {
    void onStateChanged();
}
