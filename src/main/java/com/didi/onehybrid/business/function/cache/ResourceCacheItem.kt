/*
 * Intercepts a WebView's GET requests whose URL the setting supervisor reports as cacheable. It
 * first tries interceptRequest and then the supervisor's interceptors, and it records the URL as a
 * cache hit or miss in the runtime info. When nothing answers, it falls back to the parent
 * FunctionItem's response. A Throwable raised anywhere on this path is printed and also ends in
 * that fallback.
 */
package com.didi.onehybrid.business.function.cache

import android.content.Context
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.function.FunctionItem
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.log.FusionLog

class ResourceCacheItem(
    private val settingSupervisor: FusionSettingSupervisor,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) :
    FunctionItem() {

    companion object {
        private var exceptionCount = 0
    }

    private val TAG = "ResourceCacheItem"
    override fun shouldInterceptRequest(
        webView: IWebView?,
        request: IWebResourceRequest?
    ): IWebResourceResponse? {
        FusionLog.log(TAG, "shouldInterceptRequest enter ... ,url is ${request?.url?.toString()}")
        try {
            val url = request?.url?.toString()
            val method = request?.method?.toUpperCase()
            // Because the method is upper-cased first, a lowercase "get" also matches. Requests
            // that are not GET, or whose URL is not cacheable, skip the lookup and go to the miss
            // recording and the parent fallback.
            if ("GET" == method && settingSupervisor.isCacheable(webView, url)) {
                val requestHeaders = request?.requestHeaders
                if (url != null) {
                    var response: IWebResourceResponse? =
                        interceptRequest(url, requestHeaders, webView?.activity)
                    if (response == null) {
                        if (settingSupervisor.interceptors != null && settingSupervisor.interceptors.isNotEmpty()) {
                            // Every interceptor is called, even after one has answered. A later
                            // non-null result replaces an earlier one, so the last interceptor
                            // that responds wins.
                            for (interceptor in settingSupervisor.interceptors) {
                                val res = interceptor.intercept(webView, request)
                                if (res != null) {
                                    response = res
                                }
                            }
                        }
                    }
                    // A miss is recorded once, by the fall-through below.
                    if (response != null) {
                        fusionRuntimeInfo.recordCacheHit(url)
                    }
                    if (response != null) {
                        return response
                    }
                }
            }

            // This records nothing when url is null. Otherwise it runs for a request that is not
            // GET, is not cacheable, or got no answer.
            url?.also {
                fusionRuntimeInfo.recordCacheMiss(it)
            }
        } catch (e: Throwable) {
            // Because Throwable is caught, a failing supervisor or interceptor call still returns
            // the parent's response instead of propagating.
            e.printStackTrace()
        }
        return super.shouldInterceptRequest(webView, request)
    }

    private fun interceptRequest(
        url: String?,
        requestHeaders: Map<String, String>?,
        context: Context?
    ): IWebResourceResponse? {
        url ?: return null
        return null
    }


}
