// Stand-in for the Apollo SDK's cache-loaded observer (maker's library).
package com.didichuxing.apollo.sdk.observer;

public interface CacheLoadedObserver {
    void onCacheAlreadyLoaded();
}
