package com.peltelin.driver.order_serving.serving.model

import java.io.Serializable

/** The serving order: id, status and its in-trip recording settings. */
class NOrderInfo(
    var orderId: String? = null,
    var mStatus: Int = 0,
    var mRecordInfo: RecordInfo? = null,
) : Serializable {
    /** Recording settings of the order; flag 1 = record the trip. */
    class RecordInfo(var flag: Int? = null) : Serializable
}
