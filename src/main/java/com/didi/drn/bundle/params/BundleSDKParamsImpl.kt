/*
 * Adapts a BundleManagementModuleConfig to the IBundleSDKParams interface. Five getters read the
 * matching config property each time they are called, while the RN version and city ID are fixed
 * values returned by this class itself.
 */
package com.didi.drn.bundle.params

import com.didi.drn.core.BundleManagementModuleConfig
import com.draberio.bundle.manager.IBundleSDKParams

/**
 * DRN Bundle管理SDK的参数
 */

class BundleSDKParamsImpl(val config: BundleManagementModuleConfig) : IBundleSDKParams {
    override fun getAppVersion(): Int {
        return config.appVersion
    }

    override fun getAccessKeyId(): String {
        return config.accessKeyId
    }

    override fun getInterfaceVersion(): Int {
        return config.interfaceVersion
    }

    override fun getExtraParams(): Map<String, Any?> {
        return config.extraParams
    }

    override fun getToken(): String {
        return config.token
    }

    override fun getRNVersion(): String {
        // This is a fixed literal, not taken from config, so it does not follow the config's
        // appVersion or interfaceVersion.
        return "1.0.0"
    }

    override fun getCityId(): String {
        return ""
    }
}
