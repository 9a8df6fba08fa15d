package com.didi.sdk.business.core.broadorder.cache

/** Remembers the ids of orders known to be cancelled, so that a late push of one is not shown. */
object BroadOrderCacheHolder {
    private val cancelledIds = LinkedHashSet<String>()

    @JvmStatic
    @Synchronized
    fun cacheOrderId(orderId: String?) {
        if (orderId.isNullOrEmpty()) return
        cancelledIds.add(orderId)
        if (cancelledIds.size > 20) cancelledIds.remove(cancelledIds.first())
    }

    @JvmStatic
    @Synchronized
    fun isCancelled(orderId: String?): Boolean = orderId != null && orderId in cancelledIds
}
