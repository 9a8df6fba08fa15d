/*
 * Sends events, each made of a string key and a map of fields, to Omega.trackEvent. reportApm
 * always sends under the single tech_jvmti_apm key. The public constants are field names and
 * values that callers can put into those maps.
 */
package com.didi.tools.jvmti.reporting

import com.didichuxing.omega.sdk.Omega

object CoreReporter : Reporter {

    private const val REPORT_KEY = "tech_jvmti_apm"

    const val ABILITY_COVERAGE_STATE = "ability_coverage_state"
    const val ABILITY_COVERAGE_CLASS_INFO = "ability_coverage_class_info"
    const val ABILITY_COVERAGE_VERSION = "ability_coverage_version"
    const val ABILITY_COVERAGE_COMPRESS_SIZE = "ability_coverage_compress_size"

    const val ENABLE = "enable"
    const val DISABLE = "disable"
    const val INFO = "info"
    const val ERROR = "error"
    const val JVMTI_STATE = "jvmti_state"

    override fun report(key: String, info: Map<String, Any>) {
        Omega.trackEvent(key, info)
    }

    /**
     * Callers give only the map, and the event key is always REPORT_KEY.
     */
    fun reportApm(value: Map<String, Any>) {
        report(REPORT_KEY, value)
    }
}
