/*
 * Sends one dBusinessArea request to the business host and hands the reply to the given callback.
 * The request carries the current city id plus the caller's extra params.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiEnv
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.ResponseCallback

class GetBusinessAreaCoroutine(private val params: Map<String, Any>, private val callback: ResponseCallback<SFCBusinessAreaResponse>) {
    /**
     * Each call builds and sends a fresh request, reading the host and city id at call time rather
     * than at construction, and returns whatever send returns.
     */
    operator fun invoke() = NetManager.getInstance().send(NetRequest.Builder()
            .operation("dBusinessArea").host(ApiEnv.getInstance().getBusinessUrl())
            .param("city_id", LocationInfo.getInstance().getCityId())
            .params(params)
            .build(), callback)
}
