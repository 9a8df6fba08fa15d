package com.didi.flp.utils

/**
 * The location SDK's remote toggles with their defaults (in the product they come from Apollo; the host or a test
 * sets them here). Java reads them as statics, Kotlin through getInstance().
 */
object ApolloProxy {
    class ApolloConfig(
        @JvmField var isUseGnss: Boolean = true,
        @JvmField var fusionVersion: Int = 3,
        @JvmField var is84: Boolean = true
    )

    /** Master switch of the drift model. */
    @JvmStatic var isEnabled: Boolean = true
    @JvmStatic var config: ApolloConfig = ApolloConfig()
    @JvmStatic var wifiFirstRequestEnabled = false
    @JvmStatic var wifiFirstRequestForced = false
    @JvmStatic var lowConfidenceCheckEnabled = false
    @JvmStatic var locListCacheEnabled = true
    @JvmStatic var jammerDisabled = false

    @JvmStatic fun getInstance(): ApolloProxy = this
    @JvmStatic fun isWifiFirstRequestEnabled() = wifiFirstRequestEnabled
    @JvmStatic fun isWifiFirstRequestForced() = wifiFirstRequestForced
    @JvmStatic fun isWifiLocEnabled() = wifiFirstRequestEnabled
    @JvmStatic fun isFirstRequestEnabled() = wifiFirstRequestForced
    @JvmStatic fun isLowConfidenceCheckEnabled() = lowConfidenceCheckEnabled
    @JvmStatic fun isLocListCacheEnabled() = locListCacheEnabled
    @JvmStatic fun isJammerDisabled() = jammerDisabled
}
