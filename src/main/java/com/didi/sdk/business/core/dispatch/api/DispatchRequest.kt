/*
 * Builds and sends four dispatch network calls (detail, accept, end, arrived) through the shared
 * NetClient instance, each set to run on a worker thread and reporting back through the given
 * callback. Each call returns whatever send returns. Every request carries the dispatch id and the
 * current city id from LocationInfo. Accept alone targets acceptUrl and adds the current lat and
 * lng; the others use baseUrl. The object also exposes a mutable accept-state flag that none of
 * these request methods read or update.
 */
package com.didi.sdk.business.core.dispatch.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.dispatch.model.DispatchArrivedResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didichuxing.foundation.rpc.annotation.ThreadType

object DispatchRequest {

    /**
     * Stores the int state of a RequestResult, not the enum itself, and starts at REQUEST_NO (0);
     * it is a plain var on a global object with no synchronization.
     */
    var requestDispatchAcceptFlag = RequestResult.REQUEST_NO.state

    /**
     * Each constant maps to a fixed int from 0 to 3, so code comparing the flag must use .state,
     * for example flag == REQUEST_ING.state (1).
     */
    enum class RequestResult(val state: Int) {
        REQUEST_NO(0),
        REQUEST_ING(1),
        REQUEST_SUCCESS(2),
        REQUEST_FAIL(3)
    }

    /*
     * 获取派单详情
     */
    fun requestDispatchDetail(
        dispatchId: String,
        scene: Int? = null,
        action: Int? = null,
        callback: NetRequestCallback<DispatchDetailResponse>?): Any? =
        NetClient.getInstance().send(
            NetRequest.Builder()
                .setUrl(ApiConfig.getInstance().baseUrl)
                .setPath("dDispatchDetail")
                .addParam("dispatch_id", dispatchId)
                .addParam("city_id", LocationInfo.getInstance().cityId)
                .setThreadType(ThreadType.WORKER)
                .also { builder->
                    scene?.let { builder.addParam("scene", it) }
                    // Scene and action are added only when non-null, so a null leaves the key out
                    // rather than sending an empty value; requestDispatchDetail("d1", scene = 2)
                    // sends dispatch_id, city_id and scene but no action.
                    action?.let { builder.addParam("action", it) }
                }
                .build(), callback)
    /*
     * 派单接单
     */
    fun requestDispatchAccept(dispatchId: String,
                              callback: NetRequestCallback<BaseNetResponse>?): Any? = NetClient.getInstance().send(
        NetRequest.Builder()
            .setUrl(ApiConfig.getInstance().acceptUrl)
            .setPath("dDispatchAccept/index")
            .addParam("dispatch_id", dispatchId)
            .addParam("lat", LocationInfo.getInstance().lat)
            .addParam("lng", LocationInfo.getInstance().lng)
            .addParam("city_id", LocationInfo.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build(), callback)

    /*
     * 结束派单
     */
    fun requestDispatchEnd(dispatchId: String,
                           eventType: Int,
                           callback: NetRequestCallback<BaseNetResponse>?): Any? = NetClient.getInstance().send(
        NetRequest.Builder()
            .setUrl(ApiConfig.getInstance().baseUrl)
            .setPath("dDispatchEnd")
            .addParam("event_type", eventType)
            .addParam("dispatch_id", dispatchId)
            .addParam("city_id", LocationInfo.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build(), callback)
    /*
     * 派单到达
     */
    fun requestDispatchArrived(dispatchId: String,
                               callback: NetRequestCallback<DispatchArrivedResponse>?): Any? = NetClient.getInstance().send(
        NetRequest.Builder()
            .setUrl(ApiConfig.getInstance().baseUrl)
            .setPath("dDispatchArrived")
            .addParam("dispatch_id", dispatchId)
            .addParam("city_id", LocationInfo.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build(), callback)

}
