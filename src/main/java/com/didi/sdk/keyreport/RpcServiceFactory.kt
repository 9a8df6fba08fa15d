package com.didi.sdk.keyreport

import android.content.Context

/**
 * Builds the key-report RPC services: a proxy of the annotated service interface for a base URL,
 * made by the foundation RPC engine. The three names are one factory.
 */
object RpcServiceFactory {

    @JvmStatic
    fun <T> getRpcService(context: Context, service: Class<T>, baseUrl: String): T =
        com.didichuxing.foundation.rpc.RpcServiceFactory(context).newRpcService(service, baseUrl)

    @JvmStatic
    fun <T> getCommentRpcService(context: Context, service: Class<T>, baseUrl: String): T =
        getRpcService(context, service, baseUrl)

    @JvmStatic
    fun <T> getCarCircleRpcService(context: Context, service: Class<T>, baseUrl: String): T =
        getRpcService(context, service, baseUrl)
}
