/*
 * Builds one request to the dGetSfcIndexActs API for the home page banner resource and sends it
 * through NetClient, with the outcome delivered to the callback given at construction.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiParams
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import kotlinx.coroutines.CoroutineScope

/**
 * 首页接口请求类：获取banner图
 */
class SfcIndexActsRequest(private val callback: NetCallback<SFCActResponse>) {

    fun invokeWithScope(scope: CoroutineScope): Any? {
        // City, latitude and longitude are read from the LocationInfo singleton on every call, so
        // each request carries the location current at send time; send_time is the current epoch
        // milliseconds.
        val request = NetRequest.Builder()
                .setApi("dGetSfcIndexActs")
                .addParams(ApiParams.getInstance().baseParams)
                .addParam("city_id",LocationInfo.getInstance().cityId)
                .addParam("lat",LocationInfo.getInstance().lat)
                .addParam("lng",LocationInfo.getInstance().lng)
                .addParam("send_time",System.currentTimeMillis())
                .addParam("resource_name","d_swan_banner_sfc")
                .build()
        // Returns whatever NetClient.send returns, while the response itself goes to the callback.
        return NetClient.getInstance().send(request,callback)
    }

}
