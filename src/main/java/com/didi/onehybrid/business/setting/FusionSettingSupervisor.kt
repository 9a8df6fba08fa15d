/*
 * Decides, per URL, whether a resource may come from cache, and holds the interceptors that can
 * serve one. isCacheable accepts only http(s) URLs whose last path segment ends in one of the
 * configured extensions. DiskResourceInterceptor maps a request to a file under its root and
 * answers with that file's stream.
 */
package com.didi.onehybrid.business.setting

import android.webkit.MimeTypeMap
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.function.cache.DummyWebResponse
import java.io.File

/** Per-web-view settings: which URLs may be served from cache, and the interceptors that serve them. */
class FusionSettingSupervisor(
    private val cacheableExtensions: Set<String> = setOf("js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "woff", "ttf")
) {
    val interceptors: MutableList<ResourceInterceptor>? = ArrayList()

    fun isCacheable(webView: IWebView?, url: String?): Boolean {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return false
        val path = url.substringBefore('?').substringBefore('#')
        return path.substringAfterLast('/').substringAfterLast('.', "").lowercase() in cacheableExtensions
    }

    fun interface ResourceInterceptor {
        fun intercept(webView: IWebView?, request: IWebResourceRequest?): IWebResourceResponse?
    }

    /** Serves <root>/<host>/<path> when that file exists (offline packages, disk cache). */
    class DiskResourceInterceptor(private val root: File) : ResourceInterceptor {
        override fun intercept(webView: IWebView?, request: IWebResourceRequest?): IWebResourceResponse? {
            val uri = request?.url ?: return null
            val file = File(File(root, uri.host ?: return null), uri.path ?: "")
            // The canonical-path check turns down files that resolve outside root, such as paths
            // with .. segments. A missing file or a directory also returns null, so the next
            // source can answer.
            if (!file.isFile || !file.canonicalPath.startsWith(root.canonicalPath + File.separator)) return null
            // Unknown extensions fall back to a generic binary MIME type.
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
            return DummyWebResponse(mime, "utf-8", file.inputStream()).apply {
                // The status is set explicitly, so FusionBaseWebView passes 200 OK on to the
                // platform response.
                setStatusCodeAndReasonPhrase(200, "OK")
            }
        }
    }
}
