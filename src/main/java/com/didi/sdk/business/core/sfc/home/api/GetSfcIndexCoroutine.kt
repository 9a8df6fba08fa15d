/*
 * Fetches dSfcIndex data from the business host for the current city, taking no caller parameters,
 * and passes the reply to the callback.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiEnv
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.ResponseCallback

class GetSfcIndexCoroutine(private val callback: ResponseCallback<SFCIndexResponse>) {
    /**
     * Only city_id is sent, read when invoked, so the result follows whichever city is current at
     * that moment.
     */
    operator fun invoke() = NetManager.getInstance().send(NetRequest.Builder()
            .operation("dSfcIndex")
            .host(ApiEnv.getInstance().getBusinessUrl())
            .param("city_id", LocationInfo.getInstance().getCityId())
            .build(), callback)

}
