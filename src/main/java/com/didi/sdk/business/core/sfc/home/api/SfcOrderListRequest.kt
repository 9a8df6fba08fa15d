/*
 * Sends one request to the dGetSfcOrderList API with the order common params, the current city and
 * coordinates and the caller's params, and hands the result to the constructor's callback.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiParams
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import kotlinx.coroutines.CoroutineScope

/**
 * 首页接口请求类：获取订单列表
 */
class SfcOrderListRequest(private val params: Map<String,Any>, private val callback: NetCallback<SFCOrderResponse>) {

    fun invokeWithScope(scope: CoroutineScope): Any? {
        // The caller's params are added after the common params and location, so they follow them
        // in the request.
        val request = NetRequest.Builder()
                .setApi("dGetSfcOrderList")
                .addParams(ApiParams.getInstance().orderParams)
                .addParam("city_id",LocationInfo.getInstance().cityId)
                .addParam("lat",LocationInfo.getInstance().lat)
                .addParam("lng",LocationInfo.getInstance().lng)
                .addParams(params)
                .build()
        // Returns NetClient.send's value, and the callback receives the response.
        return NetClient.getInstance().send(request,callback)
    }

}
