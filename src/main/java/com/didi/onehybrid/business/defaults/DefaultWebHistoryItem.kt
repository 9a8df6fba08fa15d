/*
 * Exposes a platform WebHistoryItem through IWebHistoryItem, reading each property from it on
 * every call.
 */
package com.didi.onehybrid.business.defaults

import android.graphics.Bitmap
import android.webkit.WebHistoryItem
import com.didi.onehybrid.api.wrapper.IWebHistoryItem

class DefaultWebHistoryItem(private val delegate: WebHistoryItem) : IWebHistoryItem {

    override fun getFavicon(): Bitmap? = delegate.favicon

    override fun getTitle(): String? = delegate.title

    /**
     * Returns the wrapped platform item itself for callers needing the raw object.
     */
    override fun getOriginEntity(): Any? {
        return delegate
    }

    override fun getOriginalUrl(): String? = delegate.originalUrl

    override fun getUrl(): String? = delegate.url

}
