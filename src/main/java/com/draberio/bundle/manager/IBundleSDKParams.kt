/*
 * Host values for the bundle manager; ParamsProvider reads app version and token.
 */
package com.draberio.bundle.manager

/** Host parameters for the bundle-manager SDK. */
interface IBundleSDKParams {
    fun getAppVersion(): Int
    fun getAccessKeyId(): String
    fun getInterfaceVersion(): Int
    fun getExtraParams(): Map<String, Any?>
    fun getToken(): String
    fun getRNVersion(): String
    fun getCityId(): String
}
