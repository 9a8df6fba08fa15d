/*
 * Gives the TTS code static access to the app context, login-state listener registration and
 * debug/warning logging by forwarding each call to a business-layer singleton, fetched anew on
 * every call.
 */
package com.didi.sdk.foundation.tts

import android.content.Context

import com.didi.sdk.business.api.DriverInfoServiceManager
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.UserSession

class SpiDepsApi {

    companion object {

        @JvmStatic
        fun getAppContext(): Context {
            return UserSession.getInstance().appContext
        }

        @JvmStatic
        fun addLoginStateChangedListener(listener: DriverInfoServiceProvider.LoginStateChangedListener) {
            DriverInfoServiceManager.getInstance().addLoginStateChangedListener(listener)
        }

        @JvmStatic
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            Logger.getInstance().debug(msg, throwable)
        }

        @JvmStatic
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            Logger.getInstance().warn(msg, throwable)
        }
    }
}
