/*
 * Holds the host and path for the walking route request, the entrance names that select an
 * analytics event, and the bounds of an allowed distance range.
 */
package com.didi.sdk.walknavigationline.util

class WalkNavigationConstant {
    companion object {
        const val HOST = "https://api.map.example/"//host，正式环境
        const val REQUEST_WALK_LINE = "navi/v1/order/walking/"//步行导航请求地址
        const val ON_TRIP_ENTRANCE = "on_trip"//请求入口-行程中
        const val WAIT_PICK_ENTRANCE = "wait_pick"//请求入口-等待接驾
        const val WAIT_RSP_ENTRANCE = "call_wait"//请求入口-等待应答
        const val ORDER_END_ENTRANCE = "order_end"//请求入口-已结单
        const val DISTANCE_MIN = 20//参数范围[20,400]
        const val DISTANCE_MAX = 400//参数范围[20,400]
    }
}
