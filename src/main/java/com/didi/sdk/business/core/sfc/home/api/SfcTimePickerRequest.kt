/*
 * Requests time picker data from the dGetSfcTimePicker API for an optional order id, sending base
 * params, the current city and the id, and passing the result to the constructor's callback.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiParams
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.tools.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap

/**
 * 时间类型请求类
 */
class SfcTimePickerRequest(private val oid: String,private val callback: NetCallback<SFCTimePickerResponse>) {

    fun invokeWithScope(scope: CoroutineScope): Any? {
        // The map holds only the optional oid, so it may be empty.
        val map  = LinkedHashMap<String,Any>()
        // The oid is added only when StringUtils.isEmpty reports it non-empty; otherwise the
        // request goes out without an oid parameter.
        if(!StringUtils.isEmpty(oid)){
            map.put("oid",oid)
        }
        // Unlike the banner and order list requests, this one sends city_id but no lat or lng.
        val request = NetRequest.Builder()
                .setApi("dGetSfcTimePicker")
                .addParams(ApiParams.getInstance().baseParams)
                .addParam("city_id",LocationInfo.getInstance().cityId)
                .addParams(map)
                .build()
        return NetClient.getInstance().send(request,callback)
    }

}
