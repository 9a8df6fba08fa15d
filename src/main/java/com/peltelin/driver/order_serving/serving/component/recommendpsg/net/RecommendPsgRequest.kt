/*
 * Sends the request that fetches the recommend-passenger card for an order and reports that the
 * driver is not interested in the recommendation. recommendPassenger builds a POST to the
 * configured base URL with the order id, remark, a fixed need_content value of 1, and the current
 * latitude and longitude. It hands the request and callback to NetRequestManager with
 * ThreadType.MAIN and returns whatever that manager returns. reportNotInterest sends no request of
 * its own; it passes one fixed remark value to HomeApiService.reportClick.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.net

import com.didi.sdk.business.api.LocationApi
import com.didi.sdk.business.api.ServerConfigApi
import com.didi.sdk.business.core.home.api.HomeApiService
import com.didi.sdk.business.core.home.api.HomeClickEnum
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

/**
 * 推荐乘客拉起卡片请求类
 */
class RecommendPsgRequest {
    companion object {
        /**
         * API name passed to setApi, which sets the endpoint under the configured base URL.
         */
        private const val METHOD_RECOMMEND_PASSENGER = "dRecommendCard"
        /**
         * Key under which the order id is sent. The other parameter keys are written inline.
         */
        private const val PARAM_ORDER_ID = "oid"
    }

    /**
     * 拉推荐乘客卡片
     * @param orderId 订单 id
     * @param remark 备注
     * @param callback 请求回调
     */
    fun recommendPassenger(
        orderId: String?,
        remark: String?,
        callback: NetRequestCallback<RecommendPsgResponse>?
    ): Any? = NetRequestManager.getInstance().request(
        NetRequest.Builder()
            .setUrl(ServerConfigApi.getInstance().baseUrl)
            .setApi(METHOD_RECOMMEND_PASSENGER)
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam(PARAM_ORDER_ID, orderId)
            .addParam("need_content", 1)
            .addParam("remark", remark)
            .addParam(
                "lat",
                LocationApi.getInstance().latitude
            )
            .addParam(
                "lng",
                LocationApi.getInstance().longitude
            )
            .build(),
        callback
    )

    /**
     * 上报司机对推荐乘客不感兴趣
     */
    fun reportNotInterest(callback: NetRequestCallback<BaseNetResponse>?) {
        // The report carries one entry: the enum's value under the "remark" key. The callback is
        // passed through unchanged.
        HomeApiService.reportClick(mapOf("remark" to HomeClickEnum.DRIVER_RECOMMEND_PASSENGER_UNINTEREST.value), callback)
    }
}
