/*
 * Adapts WebStorage.QuotaUpdater to IQuotaUpdater; a new quota reaches the platform only if an
 * updater was given.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.WebStorage
import com.didi.onehybrid.api.wrapper.IQuotaUpdater

class QuotaUpdaterImpl(
        val origin: WebStorage.QuotaUpdater?
): IQuotaUpdater {

    override fun updateQuota(newQuota: Long) {
        origin?.updateQuota(newQuota)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

}
