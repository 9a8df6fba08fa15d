/*
 * Decides from Apollo toggles whether hook features may run on this device. Each method reads one
 * toggle and refuses when it is not allowed. It then reads a comma-separated list of device models
 * from that toggle's experiment. getIsAllow treats the list as an allow list, and the other two
 * methods treat it as a block list. An empty list lets every model through. Entries are trimmed,
 * and blank ones are skipped, before an exact comparison with DeviceInfo.getModel().
 */
package com.didi.tools.performance.hook.utils

import android.text.TextUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.security.safecollector.DeviceInfo

class ApolloUtils {
    companion object {


        private const val HOOK_IO_THREAD_COUNT = "hook_io_thread_count"
        private const val WHITE_MODELS = "white_models"
        @JvmStatic
        fun getIsAllow(): Boolean {
            val apolloToggle = Apollo.getToggle(
                HOOK_IO_THREAD_COUNT, /*默认关闭阿波罗开关*/false
            )
            if (!apolloToggle.allow()) {
                return false
            }
            val apolloConfig = apolloToggle.getExperiment()
            val whiteModelsStr = apolloConfig.getParam(WHITE_MODELS, "")
            // When no allow list is configured, every model is allowed, not none.
            if (TextUtils.isEmpty(whiteModelsStr)) {
                return true
            }
            val deviceModel = DeviceInfo.getModel()
            val whiteModels: List<String> =
                whiteModelsStr.split(",")
            // Example: with "A1, ,B2" and model B2, the blank entry is skipped, the trimmed "B2"
            // matches and the method returns true. With model C3, the loop ends and the method
            // returns false.
            for (whiteModel in whiteModels) {
                if (TextUtils.isEmpty(whiteModel.trim())) {
                    continue
                }
                if (TextUtils.equals(whiteModel.trim(), deviceModel)) {
                    return true
                }
            }
            return false
        }


        /**
         * These are the key names for the two block-list toggles and for the model-list parameter
         * they share.
         */
        private const val HOOK_IO_THREAD_COUNT_CHECK = "hook_io_thread_count_check"
        private const val THREAD_SUSPEND_ABORT_HOOK = "thread_suspend_abort_hook"
        private const val BLACK_MODELS = "black_models"
        @JvmStatic
        fun getIsAllowCheck(): Boolean {
            val apolloToggle = Apollo.getToggle(HOOK_IO_THREAD_COUNT_CHECK, /*默认关闭阿波罗开关*/false)
            if (!apolloToggle.allow()) {
                return false
            }
            val apolloConfig = apolloToggle.getExperiment()
            val blackModelsStr = apolloConfig.getParam(BLACK_MODELS, "")
            // With the toggle on, an empty block list allows every model.
            if (TextUtils.isEmpty(blackModelsStr)) {
                return true
            }
            val deviceModel = DeviceInfo.getModel()
            val blackModels: List<String> =
                blackModelsStr.split(",")
            // Any trimmed match blocks this device. The comparison is exact, so a difference in
            // letter case does not match.
            for (blackModel in blackModels) {
                if (TextUtils.isEmpty(blackModel.trim())) {
                    continue
                }
                if (TextUtils.equals(blackModel.trim(), deviceModel)) {
                    return false
                }
            }
            return true
        }

        /**
         * Same block-list rule as getIsAllowCheck, read under the thread_suspend_abort_hook toggle; a failed
         * toggle check refuses every model.
         */
        @JvmStatic
        fun getThreadSuspendAbortHookAllow(): Boolean {
            val apolloToggle = Apollo.getToggle(
                THREAD_SUSPEND_ABORT_HOOK,
                /*默认关闭阿波罗开关*/false
            )
            if (!apolloToggle.allow()) {
                return false
            }
            val apolloConfig = apolloToggle.getExperiment()
            // This uses the same black_models parameter name as getIsAllowCheck, but reads it from
            // this toggle's own experiment.
            val blackModelsStr = apolloConfig.getParam(BLACK_MODELS, "")
            if (TextUtils.isEmpty(blackModelsStr)) {
                return true
            }
            val deviceModel = DeviceInfo.getModel()
            val blackModels: List<String> =
                blackModelsStr.split(",")
            for (blackModel in blackModels) {
                if (TextUtils.isEmpty(blackModel.trim())) {
                    continue
                }
                if (TextUtils.equals(blackModel.trim(), deviceModel)) {
                    return false
                }
            }
            return true
        }
    }
}
