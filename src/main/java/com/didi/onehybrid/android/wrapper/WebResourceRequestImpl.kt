/*
 * Adapts Android's WebResourceRequest to IWebResourceRequest by forwarding each getter, and
 * returns null or false when no request is wrapped. getRequestQuery also splits the url with
 * UrlUtils and parses its query part. It caches the resulting map in UrlParamPool, keyed by the
 * full url string.
 */
package com.didi.onehybrid.android.wrapper

import android.net.Uri
import android.webkit.WebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.util.UrlUtils
import com.didi.onehybrid.util.pool.UrlParamPool

class WebResourceRequestImpl(private val origin: WebResourceRequest?) : IWebResourceRequest {

    override fun getUrl(): Uri? {
        return origin?.url
    }

    override fun getUrlHost(): String? {
        return origin?.url?.host
    }

    override fun isForMainFrame(): Boolean {
        return origin?.isForMainFrame ?: false
    }

    override fun isRedirect(): Boolean {
        return origin?.isRedirect ?: false
    }

    override fun hasGesture(): Boolean {
        return origin?.hasGesture() ?: false
    }

    override fun getMethod(): String? {
        return origin?.method
    }

    override fun getRequestHeaders(): Map<String, String>? {
        return origin?.requestHeaders
    }

    override fun getRequestQuery(): Map<String, String>? {
        try {
            val uri = origin?.url
            uri?.let {
                // Parsed query parameters are cached per url
                var params = UrlParamPool.cache.get(uri.toString())
                // An empty cached map counts as a miss, so a url with no query is split again on
                // every call.
                if ((params == null || params.isEmpty())) {
                    val urlSplit = UrlUtils.splitUrl(uri.toString())
                    // When the query part is missing or empty, nothing is cached and the null or
                    // empty lookup result is returned.
                    if (urlSplit.second != null && urlSplit.second.isNotEmpty()) {
                        params = UrlUtils.parseParams(urlSplit.second)
                        UrlParamPool.cache[uri.toString()] = params
                    }
                }
                return params
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return null
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

}
