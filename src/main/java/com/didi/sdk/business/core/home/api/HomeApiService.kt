/*
 * Sends the home page's click reports as POST requests through the shared NetRequestManager, to
 * the base URL from ServerConfigApi under the dHomeClickReport API name.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.ServerConfigApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType

/** Home-page requests. */
class HomeApiService {
    companion object {
        private const val API_REPORT_CLICK = "dHomeClickReport"

        /** POSTs the click parameters; the answer (errno/errmsg) goes to the callback on the main thread. */
        fun reportClick(params: Map<String, Any?>, callback: NetRequestCallback<BaseNetResponse>?) {
            // The params map goes into the request as given, and a null callback is handed to the
            // request manager as it is.
            NetRequestManager.getInstance().request(
                NetRequest.Builder()
                    .setUrl(ServerConfigApi.getInstance().baseUrl)
                    .setApi(API_REPORT_CLICK)
                    .setRequestType(NetRequestType.POST)
                    .addParams(params)
                    .build(),
                callback
            )
        }
    }
}
