/*
 * Reads the location SDK switches from Apollo on every call and caches nothing here, so a server
 * change applies at the next read. The boolean toggles return allow() with a default passed to
 * Apollo. The FLP config toggle also supplies three experiment params.
 */
package com.didi.flp.utils

import com.didichuxing.apollo.sdk.Apollo

/**
 * The location SDK's remote toggles, read from Apollo with their defaults. Java reads them as statics, Kotlin
 * through getInstance().
 */
object ApolloProxy {
    const val TOGGLE_DRIFT_MODEL = "locsdk_drift_model"
    const val TOGGLE_FLP_CONFIG = "locsdk_flp_config"
    const val TOGGLE_WIFI_FIRST_REQUEST = "locsdk_wifi_first_request"
    const val TOGGLE_WIFI_FIRST_REQUEST_FORCED = "locsdk_wifi_first_request_forced"
    const val TOGGLE_LOW_CONFIDENCE_CHECK = "locsdk_low_confidence_check"
    const val TOGGLE_LOC_LIST_CACHE = "locsdk_loc_list_cache"
    const val TOGGLE_JAMMER_DISABLED = "locsdk_jammer_disabled"

    class ApolloConfig(
        @JvmField val isUseGnss: Boolean,
        @JvmField val fusionVersion: Int,
        @JvmField val is84: Boolean
    )

    private fun allow(name: String, default: Boolean) = Apollo.getToggle(name, default).allow()

    /** Master switch of the drift model. */
    @JvmStatic val isEnabled: Boolean get() = allow(TOGGLE_DRIFT_MODEL, true)

    /** FLP engine parameters (params use_gnss, fusion_version, is84 of the FLP config toggle). */
    @JvmStatic val config: ApolloConfig
        get() {
            // getParam gets the defaults use_gnss true, fusion_version 3 and is84 true for params
            // the experiment lacks.
            val e = Apollo.getToggle(TOGGLE_FLP_CONFIG, true).experiment
            return ApolloConfig(e.getParam("use_gnss", true), e.getParam("fusion_version", 3), e.getParam("is84", true))
        }

    /**
     * Returns the object itself, so Java and Kotlin callers share one access path.
     */
    @JvmStatic fun getInstance(): ApolloProxy = this
    @JvmStatic fun isWifiFirstRequestEnabled() = allow(TOGGLE_WIFI_FIRST_REQUEST, false)
    @JvmStatic fun isWifiFirstRequestForced() = allow(TOGGLE_WIFI_FIRST_REQUEST_FORCED, false)
    /**
     * isWifiLocEnabled mirrors the first-request toggle. isFirstRequestEnabled mirrors the forced
     * toggle, not the plain first-request toggle.
     */
    @JvmStatic fun isWifiLocEnabled() = isWifiFirstRequestEnabled()
    @JvmStatic fun isFirstRequestEnabled() = isWifiFirstRequestForced()
    @JvmStatic fun isLowConfidenceCheckEnabled() = allow(TOGGLE_LOW_CONFIDENCE_CHECK, false)
    @JvmStatic fun isLocListCacheEnabled() = allow(TOGGLE_LOC_LIST_CACHE, true)
    @JvmStatic fun isJammerDisabled() = allow(TOGGLE_JAMMER_DISABLED, false)
}
