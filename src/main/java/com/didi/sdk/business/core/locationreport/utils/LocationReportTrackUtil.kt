/*
 * Counts location-report failures and, once the count reaches a toggle-configured limit, writes a
 * log line and sends a tracking event, then restarts the count. All state sits in the companion
 * object, so every caller shares one counter and one limit. The limit is read when the companion
 * is first used and again whenever the toggle service reports a change. Callers clear the counter
 * with resetLocReportErrCount, so only failures since the last reset or the last event add up.
 */
package com.didi.sdk.business.core.locationreport.utils

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IExperiment
import com.didichuxing.apollo.sdk.IToggle

/**
 * 上传混合坐标流相关异常监控工具
 */
class LocationReportTrackUtil {

    /**
     * Serves as the toggle listener itself, so toggle updates reach onToggleChanged.
     */
    companion object : ToggleServiceProvider.OnToggleChangedListener {

        private const val TAG = "HhLocationReportTrackUtil -> "

        /**
         * 定位数据为空导致
         */
        const val ERR_TYPE_LOC_EMPTY = 1

        /**
         * 上报异常导致
         */
        const val ERR_TYPE_REPORT_EXCEPTION = 2

        /**
         * 上报失败，且push已连接
         */
        const val ERR_TYPE_REPORT_FAIL_WITH_PUSH_CONNECTED = 3

        /**
         * 上报失败，且push已断开
         */
        const val ERR_TYPE_REPORT_FAIL_WITH_PUSH_DISCONNECTED = 4

        /**
         * Marks the errType parameter; the annotation itself does not restrict which Int values
         * are passed.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class LocReportErrType

        /**
         * A value of 0 or less turns monitoring off.
         */
        private var locUploadErrCountLimit = 0

        /**
         * Failures counted since the last reset or the last emitted event.
         */
        private var locUploadErrCount = 0

        init {
            // Passing this registers the companion, so later toggle changes refresh the limit.
            val toggle = ToggleService.getInstance().getToggle("kfdriver_mixing_err_report", false, this)
            refreshLocReportErrCountLimit(toggle)
        }

        /**
         * 坐标流上报异常阈值（当且仅当该值>0才监控，否则不监控）
         */
        private fun getLocUploadErrCountLimit() = locUploadErrCountLimit

        /**
         * 设置坐标流上报异常阈值，达到阈值时打点
         */
        private fun setLocUploadErrCountLimit(limit: Int) {
            locUploadErrCountLimit = limit
        }

        /**
         * 坐标流上报异常次数
         */
        private fun getLocUploadErrCount() = locUploadErrCount

        /**
         * 坐标流上报异常计数
         */
        private fun setLocUploadErrCount(count: Int) {
            locUploadErrCount = count
        }

        /**
         * 重置坐标流上报失败计数
         */
        @JvmStatic
        fun resetLocReportErrCount() {
            setLocUploadErrCount(0)
        }

        /**
         * 监控混合坐标流上报失败监控
         */
        @JvmStatic
        fun trackLocReportErr(@LocReportErrType errType: Int) {
            // While disabled, the counter is left untouched.
            if (getLocUploadErrCountLimit() <= 0) {
                return
            }

            // update count
            setLocUploadErrCount(getLocUploadErrCount() + 1)
            // With a limit of 3, the third consecutive call logs and tracks the event with that
            // call's errType, then the count restarts. One event is sent per 3 failures.
            if (getLocUploadErrCount() >= getLocUploadErrCountLimit()) {
                Logger.getInstance()
                        .info("${TAG}坐标流上报异常（已连续失败${getLocUploadErrCount()}次）")
                EventTracker.getInstance().trackEvent("tech_loc_report_fail", mapOf("err_type" to errType))
                // Resetting here lets the next event need a full new run of failures.
                setLocUploadErrCount(0)
            }
        }

        /**
         * 动态开关变化回调
         */
        override fun onToggleChanged(toggle: IToggle) {
            refreshLocReportErrCountLimit(toggle)
        }

        /**
         * Called from init and from onToggleChanged, so the limit always follows the current
         * toggle state.
         */
        private fun refreshLocReportErrCountLimit(toggle: IToggle) {
            (toggle.allow()).run {
                // 当且仅当开关开启且配置了上传失败阈值时才进行监控
                if (this) {
                    val experiment: IExperiment? = toggle.experiment
                    // A missing experiment or parameter gives 0, which disables monitoring.
                    val errCountLimit = experiment?.getParam("loc_report_err_count_down", 0) ?: 0
                    setLocUploadErrCountLimit(errCountLimit)
                } else {
                    setLocUploadErrCountLimit(0)
                }
            }

            // Logs the result of every refresh, whether monitoring ends up on or off.
            if (getLocUploadErrCountLimit() > 0) {
                Logger.getInstance()
                        .info("${TAG}坐标流上传异常监控已开启，每出错${getLocUploadErrCountLimit()}次上报一次埋点")
            } else {
                Logger.getInstance().info("${TAG}坐标流上传异常监控已禁用")
            }
        }
    }
}
