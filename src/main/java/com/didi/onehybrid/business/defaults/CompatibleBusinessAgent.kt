/*
 * Adapts a FusionSettingEngine to the BusinessAgent contract. Every override except the phone and
 * third-URL ones forwards to the engine's mEngineDelegate, read on each call, so answers follow
 * whatever that delegate currently returns. The phone and third-URL overrides return fixed values
 * instead.
 */
package com.didi.onehybrid.business.defaults

import android.content.Context
import com.didi.onehybrid.BusinessAgent
import com.didi.onehybrid.FusionSettingEngine
import com.didi.onehybrid.business.core.WebDelegate
import com.didi.onehybrid.model.ThirdPageReminderData

class CompatibleBusinessAgent(
    private val fusionSettingEngine: FusionSettingEngine,
    context: Context?
) : BusinessAgent(context) {

    /**
     * Fixed value; no delegate is asked for a phone number.
     */
    override fun getUserPhone(): String = "-1"

    /**
     * Third-party URLs are never intercepted here, whatever the context or URL.
     */
    override fun shouldInterceptThirdUrl(context: Context?, url: String?): Boolean = false

    override fun shouldIntercept(context: Context?, url: String): Boolean =
        context?.let { fusionSettingEngine.mEngineDelegate.shouldIntercept(it, url) } ?: false

    override fun refreshAppLocale(context: Context) {
        // The base refresh runs first, so the delegate's locale changes are applied after it.
        super.refreshAppLocale(context)

        fusionSettingEngine.mEngineDelegate.refreshAppLocale(context)
    }

    override fun getBusinessUA(): String = fusionSettingEngine.mEngineDelegate.businessUA

    override fun getCommonHeaders(): MutableMap<String, String> =
        fusionSettingEngine.mEngineDelegate.commonHeaders

    override fun addCommonQuery(url: String): String =
        fusionSettingEngine.mEngineDelegate.addCommonQuery(url)

    override fun getWhiteHost(): List<String> =
        fusionSettingEngine.mEngineDelegate.whiteHost

    override fun isWhiteUrl(): Boolean =
        fusionSettingEngine.mEngineDelegate.isWhiteUrl

    override fun getThirdPageReminderData(context: Context): ThirdPageReminderData =
        fusionSettingEngine.mEngineDelegate.getThirdPageReminderData(context)

    override fun getHostInterceptListener(): WebDelegate.ThirdHostInterceptListener? =
        fusionSettingEngine.mEngineDelegate.getHostInterceptListener()

}
