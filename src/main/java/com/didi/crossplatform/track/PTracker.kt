/*
 * Reports each engine stage to Omega as a start event and an end event. trackEngineStart stores
 * the uptime for the stage, and trackEngineEnd takes it back to add the cost. Both build their
 * attributes through attrs from the shared TrackInfo and the caller's extras.
 */
package com.didi.crossplatform.track

import android.os.SystemClock
import com.didi.crossplatform.track.model.EngineItem
import com.didi.crossplatform.track.model.TrackInfo
import com.didichuxing.omega.sdk.init.OmegaSDK

/**
 * Tracker of a cross-platform SDK's engine stages: each start and end becomes an Omega event
 * carrying the SDK/module fields that are set, the extras and, at the end, the stage's duration.
 */
class PTracker(private val info: TrackInfo) {
    private val starts = HashMap<EngineItem.CommonIndicator, Long>()

    fun trackEngineStart(indicator: EngineItem.CommonIndicator, extra: MutableMap<String, Any?>) {
        synchronized(starts) { starts[indicator] = SystemClock.uptimeMillis() }
        OmegaSDK.trackEvent(EVENT_START, attrs(indicator, extra))
    }

    fun trackEngineEnd(indicator: EngineItem.CommonIndicator, success: Boolean, errorMsg: String, errorCode: Int,
                       extra: MutableMap<String, Any?>) {
        // Removing the entry means a second end for the same stage has no cost, as does an end
        // with no start.
        val start = synchronized(starts) { starts.remove(indicator) }
        val attrs = attrs(indicator, extra)
        attrs["success"] = if (success) 1 else 0
        if (!success) { attrs["error_msg"] = errorMsg; attrs["error_code"] = errorCode }
        // Example: a start at uptime 1000 ms and an end at 1350 ms gives cost 350.
        if (start != null) attrs["cost"] = SystemClock.uptimeMillis() - start
        OmegaSDK.trackEvent(EVENT_END, attrs)
    }

    private fun attrs(indicator: EngineItem.CommonIndicator, extra: Map<String, Any?>): MutableMap<String, Any?> {
        val m = linkedMapOf<String, Any?>("indicator" to indicator.eventName)
        listOf("sdk_name" to info.sdkName, "sdk_version" to info.sdkVersion, "module_name" to info.moduleName,
            "module_version" to info.moduleVersion, "resource" to info.resource).forEach { (k, v) -> if (v != null) m[k] = v }
        // Extras go in last, so an extra keyed sdk_name replaces the TrackInfo value.
        m.putAll(extra)
        return m
    }

    companion object {
        const val EVENT_START = "tech_cross_engine_start"
        const val EVENT_END = "tech_cross_engine_end"
    }
}
