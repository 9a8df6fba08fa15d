package com.didi.onehybrid.android.pool

import android.content.Context
import android.content.MutableContextWrapper
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.api.pool.Pool
import java.util.ArrayDeque

/**
 * Web views made ahead of time, on the application context inside a MutableContextWrapper, so
 * that the next page opens without building one. Released views are cleared and kept up to [max].
 */
object WebViewPool : Pool<FusionBaseWebView> {
    private val idle = ArrayDeque<FusionBaseWebView>()
    private var appContext: Context? = null
    var max = 2

    /** Fills the pool up to [count] views (call on the main thread). */
    fun prepare(context: Context, count: Int = max) {
        appContext = context.applicationContext ?: context
        synchronized(idle) {
            while (idle.size < minOf(count, max)) idle.push(FusionBaseWebView(MutableContextWrapper(appContext)))
        }
    }

    override fun acquire(): FusionBaseWebView? = synchronized(idle) { idle.pollFirst() }

    override fun release(instance: FusionBaseWebView): Boolean {
        val wrapper = instance.view.context as? MutableContextWrapper
        val app = appContext
        synchronized(idle) {
            if (idle.contains(instance)) return false // already pooled: the pool stays as it is
            if (wrapper == null || app == null || idle.size >= max) {
                instance.webView.destroy()
                return false
            }
            wrapper.baseContext = app
            instance.webView.loadUrl("about:blank")
            instance.webView.clearHistory()
            idle.push(instance)
            return true
        }
    }

    override fun size(): Int = synchronized(idle) { idle.size }

    override fun destroy(size: Int) {
        synchronized(idle) {
            repeat(minOf(size, idle.size)) { idle.pollLast().webView.destroy() }
        }
    }
}
