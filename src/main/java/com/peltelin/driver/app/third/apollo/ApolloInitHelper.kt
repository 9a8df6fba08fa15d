/*
 * Sets up the Apollo config client and keeps it in step with driver login. init first registers
 * this object as a login listener, then builds the client config with a params provider lambda
 * that reads device, driver and app values whenever the client invokes it.
 */
package com.peltelin.driver.app.third.apollo

import android.app.Application
import com.didi.sdk.business.api.ApolloClient
import com.didi.sdk.business.api.ApolloConfig
import com.didi.sdk.business.api.DeviceInfo
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.GrabConfig

object ApolloInitHelper : DriverInfoServiceProvider.LoginStateChangedListener {

    private const val NAMESPACE = "gulf_driver"
    private const val BASE_URL = "https://apollo.example/"

    @JvmStatic
    fun init(app: Application) {
        DriverInfoService.getInstance().addLoginStateChangedListener(this)
        ApolloClient.getInstance().init(
            ApolloConfig.Builder()
                .setContext(app)
                .setBaseUrl(BASE_URL)
                .setNamespace(NAMESPACE)
                .setParamsProvider {
                    // A null car level or registered city is sent as an empty string; the other
                    // values are passed as read.
                    mapOf(
                        "model" to DeviceInfo.getInstance().model,
                        "car_level" to (DriverInfoService.getInstance().carLevel ?: ""),
                        "registered_city" to (DriverInfoService.getInstance().registeredCity ?: ""),
                        "app_id" to GrabConfig.getInstance().appId,
                        "company_id" to GrabConfig.getInstance().companyId,
                        "package_name" to GrabConfig.getInstance().packageName,
                        "pid" to DriverInfoService.getInstance().pid,
                    )
                }
                .build()
        )
    }

    /**
     * isLogin is ignored, so login and logout both trigger a refresh.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        ApolloClient.getInstance().refresh()
    }

}
