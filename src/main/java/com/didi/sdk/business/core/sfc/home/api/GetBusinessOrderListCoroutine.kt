/*
 * Sends one dBusinessOrderList request to the order host, not the business host, and passes the
 * reply to the callback. The request carries the current city id and the caller's params.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiEnv
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.ResponseCallback

class GetBusinessOrderListCoroutine(private val params: Map<String, Any>, private val callback: ResponseCallback<SFCOrderResponse>) {
    /**
     * Host and city id are looked up anew on every call, so the same instance can be invoked again
     * after the city changes.
     */
    operator fun invoke() = NetManager.getInstance().send(NetRequest.Builder()
            .operation("dBusinessOrderList").host(ApiEnv.getInstance().getOrderUrl())
            .param("city_id", LocationInfo.getInstance().getCityId())
            .params(params)
            .build(), callback)

}
