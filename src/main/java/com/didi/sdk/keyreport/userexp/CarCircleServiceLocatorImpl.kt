/*
 * Supplies the car-circle repository: it asks RpcServiceFactory for an RpcServiceCarCircle client
 * bound to a fixed base URL and wraps that client in UserExpCarCircleRepository.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.RpcServiceFactory
import com.didi.sdk.keyreport.tools.RpcServiceCarCircle
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

class CarCircleServiceLocatorImpl:UserExpCarCircleServiceLocator() {
    override fun getCarCircleRepository(context: Context): UserExpCarCircleRepository {
        val rpcService = RpcServiceFactory.getCarCircleRpcService(
            context,
            RpcServiceCarCircle::class.java,
            "https://lambda.example/"
        )
        // Each call constructs a fresh repository around the service.
        return UserExpCarCircleRepository(rpcService)
    }

}
