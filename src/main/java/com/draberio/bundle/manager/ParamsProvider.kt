/*
 * Shared request fields that the host sets and each bundle query reads. commonParams() takes one
 * snapshot per call.
 */
package com.draberio.bundle.manager

/** Common parameters of every bundle-server request, read when each request starts. */
object ParamsProvider {
    /**
     * When null, commonParams() sends an empty app version and an empty token.
     */
    @Volatile var sdkParams: IBundleSDKParams? = null
    @Volatile var appId: String = ""
    @Volatile var deviceId: String = ""
    @Volatile var channel: String = ""
    @Volatile var userId: String = ""

    class CommonParams(
        private val appId: String, private val appVersion: String, private val deviceId: String,
        private val channel: String, private val userId: String, private val token: String
    ) {
        fun appId() = appId
        fun appVersion() = appVersion
        fun deviceId() = deviceId
        fun channel() = channel
        fun userId() = userId
        fun token() = token
    }

    fun commonParams(): CommonParams {
        // Read once into a local so both getters use the same object even if the field is replaced
        // meanwhile.
        val p = sdkParams
        return CommonParams(appId, p?.getAppVersion()?.toString() ?: "", deviceId, channel, userId, p?.getToken() ?: "")
    }
}
