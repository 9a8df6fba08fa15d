/*
 * Sends hook diagnostics as analytics events through OmegaSDK. Each report builds a new map
 * holding the fixed sdk_ver string and the device model, plus any caller-supplied type and msg,
 * and tracks it under one of four event names. The error and init-error reports each check their
 * own HookPreferences flag first, so they send once until that stored flag is cleared. The message
 * and suspend-abort reports send on every call.
 */
package com.didi.tools.performance.hook.utils

import com.didichuxing.omega.sdk.init.OmegaSDK
import com.didichuxing.security.safecollector.DeviceInfo

class ReportUtils {

    companion object {

        const val TYPE_ABORT_HOOK_ERROR = "0"
        const val TYPE_ABORT_HOOK_TIME_OUT = "3"
        const val TYPE_ABORT_HOOK_INIT = "4"


        const val TYPE_TI_HOOK_GET_INFO_CHECK = "0"
        const val TYPE_TI_HOOK_GET_INFO_ERROR = "1"
        const val TYPE_TI_HOOK_INIT_CHECK = "2"
        /**
         * Shares the value "1" with TYPE_TI_HOOK_GET_INFO_ERROR, so the receiver of the type
         * string cannot tell these two constants apart.
         */
        const val TYPE_TI_HOOK_NO_START_ERROR = "1"
        const val TYPE_TI_HOOK_START_ERROR = "2"

        private const val EVENT_IO_THREAD_ERROR = "tech_hook_io_thread_error"   // IO Hook异常
        private const val EVENT_IO_THREAD_MSG = "tech_hook_io_thread_msg"   // Hook过程信息
        private const val EVENT_THREAD_SUSPEND_ABORT_HOOK = "tech_thread_suspend_abort_hook"
        private const val EVENT_IO_THREAD_INIT_ERROR = "tech_hook_io_thread_init_error"   // IO Hook初始化异常

        // Reported at most once; the flag is persisted after the event is sent
        @JvmStatic
        fun reportHookError(allow: Boolean) {
            if (HookPreferences.getInstance().getBoolean("is_reported", false)) {
                return
            }

            val map: MutableMap<String, Any> = HashMap()
            map["allow"] = allow
            map["sdk_ver"] = "0.1.9"
            map["model"] = DeviceInfo.getModel().toString()
            OmegaSDK.trackEvent(EVENT_IO_THREAD_ERROR, map)
            // The flag is written only after trackEvent returns, so if trackEvent throws, the flag
            // stays false and a later call tries again.
            HookPreferences.getInstance().putBoolean("is_reported", true)
        }

        @JvmStatic
        fun reportInitError() {
            // Uses its own key, so this report is independent of the is_reported flag used by
            // reportHookError.
            if (HookPreferences.getInstance().getBoolean("is_init_reported", false))
                return
            val map: MutableMap<String, Any> = HashMap()
            map["sdk_ver"] = "0.1.9"
            map["model"] = DeviceInfo.getModel().toString()
            OmegaSDK.trackEvent(EVENT_IO_THREAD_INIT_ERROR, map)
            HookPreferences.getInstance().putBoolean("is_init_reported", true)
        }

        @JvmStatic
        fun reportTIHookMsg(type: String, msg: String) {
            val map: MutableMap<String, Any> = HashMap()
            map["type"] = type
            map["msg"] = msg
            map["sdk_ver"] = "0.1.9"
            map["model"] = DeviceInfo.getModel().toString()
            OmegaSDK.trackEvent(EVENT_IO_THREAD_MSG, map)
        }

        @JvmStatic
        fun reportThreadSuspendAbortHook(type: String, msg: String) {
            // No stored flag guards this report, so repeated calls send repeated events.
            val map: MutableMap<String, Any> = HashMap()
            map["type"] = type
            map["msg"] = msg
            map["sdk_ver"] = "0.1.9"
            map["model"] = DeviceInfo.getModel().toString()
            OmegaSDK.trackEvent(EVENT_THREAD_SUSPEND_ABORT_HOOK, map)
        }

    }

}
