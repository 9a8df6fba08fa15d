/*
 * Wraps a platform WebBackForwardList behind IWebBackForwardList, reading index and size straight
 * from it and wrapping returned history items.
 */
package com.didi.onehybrid.business.defaults

import android.webkit.WebBackForwardList
import com.didi.onehybrid.api.wrapper.IWebBackForwardList
import com.didi.onehybrid.api.wrapper.IWebHistoryItem

class DefaultWebBackForwardList(private val delegate: WebBackForwardList) : IWebBackForwardList {
    override fun getCurrentIndex(): Int {
        return delegate.currentIndex
    }

    override fun getCurrentItem(): IWebHistoryItem? {
        // A null current item stays null; otherwise a new wrapper is built on each call.
        return delegate.currentItem?.let { DefaultWebHistoryItem(it) }
    }

    override fun getItemAtIndex(index: Int): IWebHistoryItem? {
        // A null from the platform list passes through as null.
        return delegate.getItemAtIndex(index)?.let { DefaultWebHistoryItem(it) }
    }

    override fun getOriginEntity(): Any? {
        return delegate
    }

    override fun getSize(): Int {
        return delegate.size
    }
}
