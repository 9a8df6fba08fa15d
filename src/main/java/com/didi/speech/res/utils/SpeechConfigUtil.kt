/*
 * Reads remote switch settings through Apollo toggles: whether a switch is on, one typed
 * experiment parameter, or the raw params object.
 */
package com.didi.speech.res.utils

import com.didichuxing.apollo.sdk.Apollo

import org.json.JSONObject

object SpeechConfigUtil {

    fun allow(switchKey: String): Boolean {
        return Apollo.getToggle(switchKey).allow()
    }

    fun <T : Any> getParam(switchKey: String, key: String, defaultValue: T): T {
        val toggle = Apollo.getToggle(switchKey)
        // Kept when the toggle has no experiment.
        var result = defaultValue
        toggle.experiment?.let {
            result = it.getParam(key, defaultValue)
        }
        return result

    }

    fun getParams(apolloKey: String?): JSONObject? {
        val toggle = Apollo.getToggle(apolloKey)
        val experiment = toggle.experiment
        // With no experiment the result is an empty JSONObject; null only comes from a missing
        // "params" entry.
        if (experiment == null) {
            return JSONObject()
        }
        return experiment.raw.optJSONObject("params")
    }

}
