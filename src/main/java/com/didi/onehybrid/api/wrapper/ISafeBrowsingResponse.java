/*
 * Wraps the engine's answer to a Safe Browsing hit: warn, proceed or go back.
 */
package com.didi.onehybrid.api.wrapper;

public interface ISafeBrowsingResponse extends IOriginEntity {
    void showInterstitial(boolean allowReporting);
    void proceed(boolean report);
    void backToSafety(boolean report);
}
