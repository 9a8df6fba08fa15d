/*
 * Exercises the hybrid web container's parts one at a time. These are the web view factory and its
 * pool, thin wrappers over platform WebView types, request query parsing and disk-backed resource
 * interception. Also covered are a canned response, the business agent that forwards to an engine
 * delegate, log formatting and memory cache sizing. request() builds a WebResourceRequestImpl
 * around a minimal platform request with a chosen URL and method, and several tests feed it to
 * FusionBaseWebView.interceptRequest. Pooled views sit on a MutableContextWrapper whose base
 * context becomes the caller's activity when taken and the application when released.
 */
package com.didi.onehybrid

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.android.factory.FusionWebViewFactory
import com.didi.onehybrid.android.pool.WebViewPool
import com.didi.onehybrid.android.wrapper.ClientCertRequestImpl
import com.didi.onehybrid.android.wrapper.RenderProcessGoneDetailImpl
import com.didi.onehybrid.android.wrapper.WebResourceRequestImpl
import com.didi.onehybrid.business.core.WebDelegate
import com.didi.onehybrid.business.defaults.CompatibleBusinessAgent
import com.didi.onehybrid.business.defaults.DefaultAppRuntimeInfoDelegate
import com.didi.onehybrid.business.defaults.DefaultWebBackForwardList
import com.didi.onehybrid.business.function.cache.DummyWebResponse
import com.didi.onehybrid.business.function.cache.ResourceCacheItem
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.model.ThirdPageReminderData
import com.didi.onehybrid.util.log.FusionLog
import com.didi.onehybrid.util.log.FusionLogger
import com.didi.onehybrid.util.memory.MemorySizeCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The wrapped request is not a main-frame load, not a redirect, has no gesture and no headers;
     * only the URL and the method vary.
     */
    private fun request(url: String, method: String = "GET") = WebResourceRequestImpl(object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = method
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun factoryReusesPooledViewsOnTheCallersContext() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no prepared pool the factory creates a view bound directly to the activity.
        val fresh = FusionWebViewFactory().createWebView(activity)
        assertSame(activity, fresh.activity)
        // Prepares one view on the application context; the next create takes it and leaves the
        // pool empty.
        WebViewPool.prepare(app, 1)
        val pooled = FusionWebViewFactory().createWebView(activity) as FusionBaseWebView
        assertEquals(0, WebViewPool.size())
        assertSame(activity, (pooled.view.context as MutableContextWrapper).baseContext)
        // Releasing a pooled view returns true and sets its wrapper's base context back to the
        // application.
        assertTrue(WebViewPool.release(pooled))
        assertSame(app, (pooled.view.context as MutableContextWrapper).baseContext)
        assertFalse(WebViewPool.release(FusionBaseWebView(app))) // not on a swappable context
        WebViewPool.release(pooled) // a second release leaves the pooled view live
        assertFalse(Shadows.shadowOf(WebViewPool.acquire()!!.webView).wasDestroyCalled())
    }

    @Test
    fun wrappersForwardOrFallBack() {
        // A null platform object makes these wrappers return -1 instead of throwing.
        assertEquals(-1, ClientCertRequestImpl(null).getPort())
        assertEquals(-1, RenderProcessGoneDetailImpl(null).rendererPriorityAtExit())
        val item = object : WebHistoryItem() {
            override fun getId() = 0
            override fun getUrl() = "https://a.test/x"
            override fun getOriginalUrl() = url
            override fun getTitle() = "x"
            override fun getFavicon() = null
            override fun clone() = this
        }
        // The list forwards current-item and index lookups, and an index the wrapped list answers
        // with null stays null.
        val list = DefaultWebBackForwardList(object : WebBackForwardList() {
            override fun getCurrentItem() = item
            override fun getCurrentIndex() = 0
            override fun getItemAtIndex(index: Int) = if (index == 0) item else null
            override fun getSize() = 1
            override fun clone() = this
        })
        assertEquals("https://a.test/x", list.getCurrentItem()!!.getUrl())
        assertNull(list.getItemAtIndex(3))
    }

    @Test
    fun queryIsParsedOnceAndCached() {
        // Values are URL-decoded, so "x%20y" becomes "x y", and the "#frag" fragment is not part
        // of any value.
        val r = request("https://h.test/p?a=1&b=x%20y#frag")
        val q = r.getRequestQuery()!!
        assertEquals(mapOf("a" to "1", "b" to "x y"), q)
        // A second call returns the same map instance, so the query is parsed once per request.
        assertSame(q, r.getRequestQuery())
        // A URL with no query, or no wrapped request at all, gives null rather than an empty map.
        assertNull(request("https://h.test/p").getRequestQuery())
        assertNull(WebResourceRequestImpl(null).getRequestQuery())
    }

    @Test
    fun resourcesAreServedFromDiskAndEachMissCountsOnce() {
        val root = File(app.cacheDir, "offline").apply { File(this, "h.test/js").mkdirs() }
        File(root, "h.test/js/app.js").writeText("var a=1")
        val supervisor = FusionSettingSupervisor().apply { interceptors!!.add(FusionSettingSupervisor.DiskResourceInterceptor(root)) }
        val info = FusionRuntimeInfo()
        val web = FusionBaseWebView(app).apply { functionItems.add(ResourceCacheItem(supervisor, info)) }
        // The query "?v=2" is ignored when locating the file, but the hit is recorded with the
        // full URL.
        val hit = web.interceptRequest(request("https://h.test/js/app.js?v=2"))!!
        assertEquals("var a=1", hit.data.bufferedReader().readText())
        assertEquals(200, hit.statusCode)
        // A missing file, a POST and a path escaping the root with ".." each return null and each
        // add one miss, three in all, kept in call order.
        assertNull(web.interceptRequest(request("https://h.test/js/none.js")))
        assertNull(web.interceptRequest(request("https://h.test/js/app.js", "POST")))
        assertNull(web.interceptRequest(request("https://h.test/../../etc/passwd.js")))
        assertEquals(listOf("https://h.test/js/app.js?v=2"), info.cacheHits())
        assertEquals(3, info.cacheMisses().size)
        assertEquals("https://h.test/js/none.js", info.cacheMisses()[0])
    }

    @Test
    fun cannedResponseRejectsBadStatusAndKeepsOld() {
        val r = DummyWebResponse("text/plain", "utf-8", "x".byteInputStream())
        r.setStatusCodeAndReasonPhrase(404, "Not Found")
        // Codes such as 302 and 600, a blank phrase and the non-ASCII phrase "好" are all rejected.
        // runCatching lets each rejection pass whether or not it throws, and the earlier 404
        // remains.
        for ((code, phrase) in listOf(302 to "Found", 200 to " ", 200 to "好", 600 to "X")) {
            runCatching { r.setStatusCodeAndReasonPhrase(code, phrase) }
        }
        assertEquals(404, r.statusCode)
        assertEquals("Not Found", r.reasonPhrase)
    }

    @Test
    fun compatibleAgentForwardsToTheEngineDelegate() {
        val calls = mutableListOf<String>()
        val delegate = object : FusionSettingEngine.EngineDelegate {
            override fun shouldIntercept(context: Context, url: String) = url.contains("blocked").also { calls.add("intercept") }
            override fun refreshAppLocale(context: Context) { calls.add("locale") }
            override fun getBusinessUA() = "driver/1"
            override fun getCommonHeaders() = mutableMapOf("k" to "v")
            override fun addCommonQuery(url: String) = "$url?c=1"
            override fun getWhiteHost() = listOf("a.test")
            override fun isWhiteUrl() = true
            override fun getThirdPageReminderData(context: Context) = ThirdPageReminderData("t")
            override fun getHostInterceptListener(): WebDelegate.ThirdHostInterceptListener? = null
        }
        val agent = CompatibleBusinessAgent(FusionSettingEngine(delegate), app)
        // A null context returns false without calling the delegate, which is why calls holds only
        // one "intercept".
        assertFalse(agent.shouldIntercept(null, "https://blocked"))
        assertTrue(agent.shouldIntercept(app, "https://blocked"))
        agent.refreshAppLocale(app)
        assertEquals(listOf("intercept", "locale"), calls)
        // Values the delegate does not supply fall back to defaults: phone "-1" here and city id
        // -1 below.
        assertEquals("-1", agent.getUserPhone())
        // addCommonQuery goes straight to the delegate, which appends "?c=1".
        assertEquals("u?c=1", agent.addCommonQuery("u"))
        assertEquals(-1, DefaultAppRuntimeInfoDelegate.INSTANCE.getCityId())
    }

    @Test
    fun webLogsAreFormattedForTheHost() {
        val lines = mutableListOf<String>()
        FusionLog.setLogger(object : FusionLogger { override fun fusionLog(message: String) { lines.add(message) } })
        // Each message is wrapped as "[ Fusion ] tag : message" before reaching the host logger.
        FusionLog.log("A", "b")
        assertEquals("[ Fusion ] A : b", lines.last())
    }

    @Test
    fun memoryCacheIsATenthOfTheMemoryClass() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        Shadows.shadowOf(am).setMemoryClass(256)
        // A 256 MB memory class is 268 435 456 bytes; a tenth of that is 26 843 545.6, rounded to
        // 26 843 546.
        assertEquals(26843546, MemorySizeCalculator(app).getMemoryCacheSize())
        Shadows.shadowOf(am).setIsLowRamDevice(true)
        // A low-RAM device, or a null context, yields a cache size of 1.
        assertEquals(1, MemorySizeCalculator(app).getMemoryCacheSize())
        assertEquals(1, MemorySizeCalculator(null).getMemoryCacheSize())
    }
}
