/*
 * Decides whether startup initialization runs asynchronously by reading a boolean cached in
 * private SharedPreferences, which defaults to true, and keeping that cache in line with an Apollo
 * toggle. isEnableAsync must run first, because it sets the preferences and editor that the two
 * Apollo listeners later use through updateCacheFromApollo. The value returned at startup is
 * whatever was cached earlier, so a toggle change only affects later reads.
 */
package com.didi.tools.ultron.integration

import android.content.Context
import android.content.SharedPreferences
import com.didi.sdk.logging.Logger
import com.didi.sdk.logging.LoggerFactory
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.CacheLoadedObserver
import com.didichuxing.apollo.sdk.observer.ToggleStateObserver
import kotlin.jvm.JvmStatic

object UltronUtils {
    private const val ULTRON_SP_NAME = "ultron_sp"
    private const val ENABLE_INIT_TYPE = "enable_init_type"
    private const val TOGGLE_KEY = "ultron_lazy_init"
    private lateinit var sp: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private val logger: Logger = LoggerFactory.getLogger("Ultron", "ultron")

    private object ToggleStateListener : ToggleStateObserver {
        override fun onStateChanged() {
            logger.info("apollo addToggleStateChangeListener execute...")
            updateCacheFromApollo()
        }
    }

    private object CacheLoadedListener : CacheLoadedObserver {
        override fun onCacheAlreadyLoaded() {
            logger.info("apollo addCacheLoadedListener execute...")
            updateCacheFromApollo()
        }
    }

    /**
     * 是否是异步初始化模式
     */
    @JvmStatic
    fun ultronIsAsyncInit(): Boolean {
        // This result comes from UltronConfig, not from the cached preference managed below.
        return UltronConfig.isSwitchOn() && UltronConfig.isAvailable()
    }

    internal fun isEnableAsync(context: Context): Boolean {
        // Sets the shared sp and editor fields; a listener firing before this call would read
        // lateinit fields that were never set.
        sp = context.getSharedPreferences(ULTRON_SP_NAME, Context.MODE_PRIVATE)

        editor = sp.edit()
        val result = sp.getBoolean(ENABLE_INIT_TYPE, true)
        logger.info("use sp cache is $result")

        addApolloListener()

        return result
    }

    private fun addApolloListener() {
        Apollo.addToggleStateChangeListener(ToggleStateListener)
        Apollo.addCacheLoadedListener(CacheLoadedListener)
    }

    private fun updateCacheFromApollo() {
        val spEnableVal = sp.getBoolean(ENABLE_INIT_TYPE, true)

        val apolloEnable = Apollo.getToggle(TOGGLE_KEY).allow()
        logger.info("apollo isEnableAsync cache is $apolloEnable")

        logger.info("sp isEnableAsync cache is $spEnableVal")

        // Writes only on a mismatch: with true cached and the toggle off, false is committed
        // synchronously.
        if (spEnableVal != apolloEnable) {
            logger.info("after update sp cache:$apolloEnable")
            editor.putBoolean(ENABLE_INIT_TYPE, apolloEnable)
            editor.commit()
        }
    }
}
