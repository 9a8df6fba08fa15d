package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/** Payload of the "serving but no location" push (type 991005). */
data class ServingNoLocationMsg(
    @SerializedName("oid") val orderId: String? = null,
    @SerializedName("order_status") val orderStatus: Int = 0,
)
