/*
 * Sends three order-boom requests through NetManager. Each method switches to the IO dispatcher,
 * builds a NetRequest for one api with its own parameters plus the current city id and the shared
 * common parameters, then passes the request and the caller's callback to NetManager. Results
 * reach the caller only through that callback, because every function returns Unit.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.CityManager
import com.didi.sdk.business.api.CommonParams
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeChartResponse
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.SystemTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state, so one instance can serve repeated or overlapping calls.
 */
class OrderBoomBiz {

    suspend fun requestPrivilegeChart(
        callback: NetRequestCallback<PrivilegeChartResponse?>
    ) {
        // City id and common parameters are read inside this block, so each request carries the
        // values current when it is built.
        withContext(Dispatchers.IO) {
            val request = NetRequest.Builder()
                .setApi("dOrderBoom")
                .addParam("city_id", CityManager.getInstance().cityId)
                .addParams(CommonParams.getInstance().commonParams)
                .build()
            NetManager.getInstance().execute(request, callback)
        }
    }

    /**
     * boomDate and boomRange go out unchanged as boom_date and boom_range; their format is not
     * checked here.
     */
    suspend fun requestPrivilegeList(
        boomDate: String,
        boomRange: String,
        callback: NetRequestCallback<PrivilegeListResponse?>
    ) {
        withContext(Dispatchers.IO) {
            val request = NetRequest.Builder()
                .setApi("dOrderBoomPrivilege")
                .addParam("boom_date", boomDate)
                .addParam("boom_range", boomRange)
                .addParam("city_id", CityManager.getInstance().cityId)
                .addParams(CommonParams.getInstance().commonParams)
                .build()
            NetManager.getInstance().execute(request, callback)
        }
    }

    suspend fun requestAddNotice(
        boomDate: String,
        boomRange: String,
        callback: NetRequestCallback<BaseNetResponse?>
    ) {
        withContext(Dispatchers.IO) {
            // Notification permission is checked when the request is built and sent as an int: 1
            // if enabled, otherwise 0.
            val allowOutPush: Int = if (SystemTools.isNotificationEnabled()) 1 else 0
            val request = NetRequest.Builder()
                .setApi("dOrderBoomNotice")
                .addParam("is_allow_out_push", allowOutPush)
                .addParam("boom_date", boomDate)
                .addParam("boom_range", boomRange)
                .addParam("city_id", CityManager.getInstance().cityId)
                .addParams(CommonParams.getInstance().commonParams)
                .build()
            NetManager.getInstance().execute(request, callback)
        }
    }

}
