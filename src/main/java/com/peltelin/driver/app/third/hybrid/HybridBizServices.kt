/*
 * Supplies the web service init config with a mode-setting service and an online service, each
 * built on its first request and then reused for the life of this object.
 */
package com.peltelin.driver.app.third.hybrid

import com.didi.sdk.business.api.WebServiceInitConfig

class HybridBizServices : WebServiceInitConfig {
    /**
     * Kotlin lazy uses synchronized mode by default, so concurrent first calls still build only
     * one instance.
     */
    private val modeSettingsLazy = lazy {
        HybridInitHelper.BizModeSettingService()
    }

    private fun modeSettingService(): HybridInitHelper.BizModeSettingService {
        return modeSettingsLazy.value
    }

    private val onlineServiceLazy = lazy {
        HybridInitHelper.BizOnlineService()
    }

    private fun onlineService(): HybridInitHelper.BizOnlineService {
        return onlineServiceLazy.value
    }

    /**
     * Every call returns the same instance.
     */
    override fun getModeSettingService(): HybridInitHelper.BizModeSettingService {
        return modeSettingService()
    }

    override fun getOnlineService(): HybridInitHelper.BizOnlineService {
        return onlineService()
    }
}
