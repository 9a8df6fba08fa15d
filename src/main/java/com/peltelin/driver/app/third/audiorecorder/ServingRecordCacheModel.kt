/*
 * Serializable cache of the current order and its extended record duration, with update methods
 * that report whether anything relevant changed.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import java.io.Serializable

class ServingRecordCacheModel(
    @Volatile
    var orderInfo: NOrderInfo,
    @Volatile
    var prolongedDuration: Long
) : Serializable {

    /**
     * 更新订单状态和录音标志
     */
    fun updateRecordOrderInfo(info: NOrderInfo): Boolean {
        // The comparison runs before the in-place updates, and orderInfo itself is never replaced,
        // so orderId keeps the old value.
        val isOrderIdChanged = this.orderInfo.orderId != info.orderId
        // If the cached order has no record info, the incoming flag is dropped.
        this.orderInfo.mRecordInfo?.flag = info.mRecordInfo?.flag
        this.orderInfo.mStatus = info.mStatus
        return isOrderIdChanged
    }

    /**
     * 更新录音时长
     */
    fun updateDuration(duration: Long): Boolean {
        // Returns true only on a real change, e.g. 30000 followed by 30000 returns false.
        val isArgsChanged = this.prolongedDuration != duration
        this.prolongedDuration = duration
        return isArgsChanged
    }

}
