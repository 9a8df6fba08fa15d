/*
 * Asks the business host, through operation dGetDestCountyInfo, about a target city and passes the
 * response to the callback. It sends the target city's id together with the user's current city id
 * and coordinates.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiEnv
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.ResponseCallback

class GetDestCountyInfoCoroutine(private val targetCityId: Int, private val callback: ResponseCallback<SFCDestCountyResponse>) {
    /**
     * The target city id is fixed when the object is built, while city id, latitude and longitude
     * come from the location singleton each time it is invoked.
     */
    operator fun invoke() = NetManager.getInstance().send(NetRequest.Builder()
                .operation("dGetDestCountyInfo").host(ApiEnv.getInstance().getBusinessUrl())
                .param("target_city_id", targetCityId)
                .param("city_id", LocationInfo.getInstance().getCityId())
                .param("lat", LocationInfo.getInstance().getLat())
                .param("lng", LocationInfo.getInstance().getLng())
                .build(), callback)

}
