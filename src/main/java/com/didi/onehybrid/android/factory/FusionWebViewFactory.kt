/*
 * Supplies web views to callers, reusing one from WebViewPool when the pool has one and building a
 * new FusionBaseWebView otherwise.
 */
package com.didi.onehybrid.android.factory

import android.content.Context
import android.content.MutableContextWrapper
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.android.pool.WebViewPool
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.factory.IWebViewFactory
import com.didi.onehybrid.util.log.FusionLog

open class FusionWebViewFactory: IWebViewFactory {

    private val TAG = "FusionWebViewFactory"

    override fun createWebView(context: Context): IWebView {

        var fusionWebView: FusionBaseWebView? = WebViewPool.acquire()

        // A pooled view is rebound to the caller's context
        val viewContext = fusionWebView?.view?.context
        // Only a MutableContextWrapper can be rebound; on a pool miss the context is null and this
        // step is skipped.
        if (viewContext is MutableContextWrapper){
            viewContext.baseContext = context
        }

        FusionLog.log(TAG, "web pool is hit " + (fusionWebView != null))

        if (fusionWebView == null){
            // Wrapping the context gives the new view the one context type that the rebinding step
            // above can update.
            fusionWebView  = FusionBaseWebView(MutableContextWrapper(context))
        }

        return fusionWebView

    }

}
