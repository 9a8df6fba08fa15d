/*
 * Wraps a platform WebView as an IWebView and routes its resource requests through functionItems.
 * The client wraps each request, interceptRequest asks the items in list order, and the first
 * non-null answer becomes a platform WebResourceResponse. A null answer lets the WebView load the
 * resource itself. The activity property walks the view's context chain to find the hosting
 * Activity.
 */
package com.didi.onehybrid.android.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.didi.onehybrid.android.wrapper.WebResourceRequestImpl
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebBackForwardList
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.defaults.DefaultWebBackForwardList
import com.didi.onehybrid.business.function.FunctionItem

/**
 * The web container's view: an android.webkit.WebView whose client asks the installed function
 * items, in order, to answer each resource request (the first answer is served).
 */
class FusionBaseWebView(context: Context) : IWebView {
    val webView: WebView = WebView(context)
    val functionItems: MutableList<FunctionItem> = mutableListOf()

    override val view: View get() = webView
    override val activity: Activity?
        get() {
            var c: Context? = webView.context
            // Unwraps ContextWrappers until an Activity appears. A chain that ends at the
            // application context, as a pooled view's does, gives null.
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            return c as? Activity
        }

    init {
        webView.webViewClient = object : WebViewClient() {
            // WebView calls shouldInterceptRequest on a background thread rather than the main
            // thread, so function items answering here must not touch UI state.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
                interceptRequest(WebResourceRequestImpl(request))?.let { toPlatform(it) }
        }
    }

    fun interceptRequest(request: WebResourceRequestImpl): IWebResourceResponse? =
        functionItems.firstNotNullOfOrNull { it.shouldInterceptRequest(this, request) }

    fun copyBackForwardList(): IWebBackForwardList = DefaultWebBackForwardList(webView.copyBackForwardList())

    private fun toPlatform(r: IWebResourceResponse): WebResourceResponse =
        WebResourceResponse(r.mimeType, r.encoding, r.data).apply {
            // A status code of 0 means none was set, so the call is skipped and the platform's
            // default status stays.
            if (r.statusCode != 0) setStatusCodeAndReasonPhrase(r.statusCode, r.reasonPhrase)
            // Headers are copied only when the wrapper has some; otherwise the platform response
            // keeps its own.
            r.responseHeaders?.let { responseHeaders = it }
        }
}
