package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.RpcServiceFactory
import com.didi.sdk.keyreport.tools.CarCircleRpcService
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

class CarCircleServiceLocatorImpl:UserExpCarCircleServiceLocator() {
    /**
     * Builds a new RPC service and repository on every call; nothing here caches them, unlike the
     * locator instance itself.
     */
    override fun getCarCircleServiceLocator(context: Context): UserExpCarCircleRepository {
        val gpsManager = RpcServiceFactory.getCarCircleRpcService(
            context,
            CarCircleRpcService::class.java,
            "https://lambda.example/"
        )
        return UserExpCarCircleRepository(gpsManager)
    }

}
