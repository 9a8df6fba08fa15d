/*
 * Wires GreyStyleManager to this app. A server request decides the flag, and a SharedPreferences
 * store keeps the last answer. The DRN container page is passed as exempt. After init, every newly
 * created activity is handed to the manager to be hooked. init must run before the first activity
 * is created, because activities created earlier are never hooked.
 */
package com.peltelin.driver.app.third.greystyle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.ServerConfigApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage
import com.google.gson.annotations.SerializedName

/**
 * Starts the grey (mourning) style: the flag comes from the server and is kept in preferences for
 * the next start; every activity created is handed to GreyStyleManager.hookActivity.
 */
object GreyStyleInitHelper {
    /**
     * Api name of the flag request, sent to the driver server's base url.
     */
    const val API = "dGetGreyStyleConfig"

    /** Pages that draw their own content (React Native container) keep their colours. */
    private val WHITE_PAGES = listOf("com.didi.drn.container.DRNActivity")

    @JvmStatic
    fun init(app: Application) {
        // The whitelist is copied into a fresh mutable list, so the manager cannot change
        // WHITE_PAGES. The manager is configured before the callbacks are registered, so the first
        // hooked activity already sees the storage and request.
        GreyStyleManager.init(app, ServerFlagRequest(), PrefsFlagStorage(app), WHITE_PAGES.toMutableList())
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Hooking happens at creation, before the activity's first frame.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                GreyStyleManager.hookActivity(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    class PrefsFlagStorage(context: Context) : GreyStyleFlagStorage {
        private val prefs = context.getSharedPreferences("grey_style", Context.MODE_PRIVATE)

        /**
         * With nothing stored yet, as on a first install, the app starts in normal colours.
         */
        override fun isEnabled() = prefs.getBoolean("enabled", false)

        /**
         * apply writes asynchronously, so the new flag is visible to this process at once but may
         * not yet be on disk.
         */
        override fun setEnabled(enabled: Boolean) = prefs.edit().putBoolean("enabled", enabled).apply()
    }

    /**
     * Asks the driver server whether the app is to be grey; a failed call leaves the stored flag.
     */
    class ServerFlagRequest : GreyStyleFlagRequest {
        override fun request(callback: GreyStyleFlagRequest.Callback) {
            val req = NetRequest.Builder().setUrl(ServerConfigApi.getInstance().baseUrl).setApi(API).build()
            NetClient.getInstance().send(req, object : NetCallback<GreyStyleFlagResponse> {
                override fun onSuccess(response: GreyStyleFlagResponse) {
                    // Only exactly 1 turns grey on. Any other value, including a missing field,
                    // which stays at 0, tells the manager not to apply it.
                    if (response.isGrey == 1) callback.onNeedApplyGreyStyle() else callback.onNoNeedApplyGreyStyle()
                }

                override fun onFail(code: Int, message: String?) {
                    // No callback is made on failure, so the manager keeps whatever the storage
                    // already holds.
                    Logger.getInstance().w("GreyStyle", "flag request failed: $code $message")
                }
            })
        }
    }

    class GreyStyleFlagResponse : BaseNetResponse() {
        /**
         * Maps the JSON field is_grey; an absent field leaves the default 0.
         */
        @SerializedName("is_grey")
        var isGrey: Int = 0
    }
}
