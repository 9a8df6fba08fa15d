/*
 * Adapts Android's SafeBrowsingResponse to ISafeBrowsingResponse by passing each chosen action on
 * to the wrapped response; when that response is null, every action silently does nothing.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.SafeBrowsingResponse
import com.didi.onehybrid.api.wrapper.ISafeBrowsingResponse

class SafeBrowsingResponseImpl(val origin: SafeBrowsingResponse?) : ISafeBrowsingResponse {
    /**
     * Hands back the platform response itself, or null.
     */
    override fun getOriginEntity(): Any? {
        return origin
    }

    override fun showInterstitial(allowReporting: Boolean) {
        origin?.showInterstitial(allowReporting)
    }

    override fun proceed(report: Boolean) {
        origin?.proceed(report)
    }

    override fun backToSafety(report: Boolean) {
        origin?.backToSafety(report)
    }
}
