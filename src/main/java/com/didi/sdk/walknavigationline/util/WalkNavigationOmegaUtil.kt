/*
 * Reports a walking-line result status to the Omega analytics SDK, using the status codes defined
 * here as the reported values. The entrance name chooses the event name and, for the two waiting
 * entrances, adds a page_id parameter.
 */
package com.didi.sdk.walknavigationline.util

import com.didichuxing.omega.sdk.init.OmegaSDK

/**
 * desc : omega埋点上传
 */
object WalkNavigationOmegaUtil {
    const val STATUS_LOCATION_FAILED: Int = 1//没有获取到定位信息
    const val STATUS_RESULT_CURVE: Int = 2//正常返回曲线折线
    const val STATUS_RESULT_STRAIGHT_LINE: Int = 3//正常返回直线连线
    const val STATUS_OVER_DISTANCE_LIMIT: Int = 4//距离超出预设范围
    const val STATUS_NO_RESULT: Int = 5//接口未返回结果
    const val STATUS_REQUEST_FAILED: Int = 6//请求失败

    /**
     * @param orderId 订单号
     * @param status 步行线结果状态
     * @param entranceSence 请求入口  on_trip 行程中 ；wait_pick 等待接驾；call_wait 等待应答；order_end-已结单 ；default-其他
     */
    fun trackWalkNavigationSW(
        orderId: String?,
        status: Int,
        entranceSence: String
    ) {
        val params = HashMap<String, Any>()
        // A null or blank order id is left out of the parameters rather than being sent as an
        // empty value.
        if (!orderId.isNullOrBlank()) {
            params["orderId"] = orderId
        }
        params["status"] = status
        val eventName: String
        // For example, wait_pick sends map_walk_navigation_sw with page_id pickwait, while on_trip
        // sends map_dropoff_walk_navigation_sw with no page_id.
        when (entranceSence) {
            WalkNavigationConstant.ON_TRIP_ENTRANCE -> {
                eventName = "map_dropoff_walk_navigation_sw"
            }
            WalkNavigationConstant.WAIT_RSP_ENTRANCE -> {
                eventName = "map_walk_navigation_sw"
                params["page_id"] = "callwait"
            }
            WalkNavigationConstant.WAIT_PICK_ENTRANCE -> {
                eventName = "map_walk_navigation_sw"
                params["page_id"] = "pickwait"
            }
            WalkNavigationConstant.ORDER_END_ENTRANCE -> {
                eventName = "map_finish_walk_navigation_sw"
            }
            else -> {
                eventName = "map_walk_navigation_sw"
            }
        }
        OmegaSDK.trackEvent(eventName, params)
    }
}
