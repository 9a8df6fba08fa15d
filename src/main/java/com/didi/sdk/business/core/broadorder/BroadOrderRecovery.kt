/*
 * Checks on pending broad orders when the app's foreground state becomes active. The work runs one
 * second later through ThreadUtils.postDelayed, and reads singleton state from ServingManager,
 * BroadOrderManager, AppStateHelper and UserSession at that moment. A cancelled serving order is
 * handled first. Otherwise a cached broad order is either closed out as expired or passed on for
 * recovery.
 */
package com.didi.sdk.business.core.broadorder

import android.app.Activity
import com.didi.sdk.business.api.AppStateHelper
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.api.serving.ServingManager
import com.didi.sdk.business.api.serving.model.ServingService
import com.didi.sdk.business.core.broadorder.cache.BroadOrderCacheHolder
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.tools.utils.ThreadUtils

class BroadOrderRecovery : AppStateServiceProvider.ForegroundStateChangeListener {
    override fun onForegroundStateChanged(state: Int) {
        if (state == AppStateServiceProvider.STATE_ACTIVE) {
            Logger.getInstance().info(TAG, "onAppStatChanged to ACTIVE")
            // re-check pending orders shortly after coming back to the foreground
            ThreadUtils.postDelayed({
                val servingManager = ServingManager.getInstance()
                val service: ServingService? = servingManager.getState().getService()
                // A cancelled service while the broad order is not ready wins: its id is cached
                // and notified, and the recovery branch below is skipped.
                if (service != null && service.isCancelled && !servingManager.isBroadOrderReady) {
                    BroadOrderCacheHolder.cacheOrderId(service.getOrderId())
                    servingManager.getBroadOrderNotifier().notifyOrderId(service.getOrderId())
                    return@postDelayed
                }
                val broadOrderManager = BroadOrderManager.getInstance()
                // Recovery needs the manager enabled and the current page not reported as
                // foreground; the nullable cast lets a missing page through.
                if (broadOrderManager.isEnabled() && !AppStateHelper.getInstance()
                        .isForeground(UserSession.getInstance().getCurrentPage() as Activity?)
                ) {
                    val cachedBroadOrder: BroadOrder? =
                        broadOrderManager.getStriveManager().getBroadOrder()
                    // An expired cache gets a strive result built from its order id alone, posted
                    // instead of being recovered.
                    if (cachedBroadOrder != null && cachedBroadOrder.isExpired()) {
                        Logger.getInstance()
                            .info(
                                TAG,
                                "check broadOrder cache when enter foreground, cache is expired, post canceled"
                            )
                        broadOrderManager.getStriveManager()
                            .postStriveResult(BroadOrderStriveResult(cachedBroadOrder.getOrderId()))
                        return@postDelayed
                    }
                    // Reached when the cache is null or unexpired; the order is read again from
                    // the strive manager.
                    broadOrderManager.recoverBroadOrder(broadOrderManager.getStriveManager().getBroadOrder())
                }
            }, 1000L)
        } else {
            // Any state other than active is only logged, and no delayed check is scheduled.
            Logger.getInstance().info(TAG, "onAppStatChanged to INACTIVE")
        }
    }

    companion object {
        private const val TAG = "BroadOrderRecovery"
    }
}
