/*
 * Implements ITrace by reading feature toggles and experiment parameters from Apollo and
 * forwarding trace events to OmegaSDK. Each lookup fetches the toggle again on every call, and
 * nothing is cached between calls. A missing or disallowed toggle makes each experiment lookup
 * return the caller's default.
 */
package com.didi.drn.trace

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.facebook.drn.api.ITrace

internal class DRNTraceImpl: ITrace {

    override fun hitGroup(toggleKey: String): String {
        val toggle = Apollo.getToggle(toggleKey)
        // The toggle must be on and carry an experiment; otherwise an empty string is returned.
        if (toggle != null && toggle.allow() && toggle.experiment != null) {
            return toggle.experiment.groupName
        }
        return ""
    }

    override fun getApolloStatus(key: String, defaultStatus: Boolean): Boolean {
        return Apollo.getToggle(key, defaultStatus).allow()
    }

    override fun getApolloExperimentStringValue(toggleKey: String, paramKey: String, defaultExperimentValue: String): String {
        var defaultExperimentValue = defaultExperimentValue
        val toggle = Apollo.getToggle(toggleKey)
        if (toggle != null && toggle.allow()) {
            defaultExperimentValue = toggle.experiment.getParam(paramKey, defaultExperimentValue)
        }
        return defaultExperimentValue
    }

    override fun getApolloExperimentIntValue(toggleKey: String, paramKey: String, defaultExperimentValue: Int): Int {
        var defaultExperimentValue = defaultExperimentValue
        val toggle = Apollo.getToggle(toggleKey)
        if (toggle != null && toggle.allow()) {
            defaultExperimentValue =
                (toggle.experiment.getParam(paramKey, defaultExperimentValue) as Number).toInt()
        }
        return defaultExperimentValue
    }

    override fun trace(eventId: String, attrs: Map<String, Any?>) {
        // The event id and attribute map are passed through unchanged, null values included.
        OmegaSDK.trackEvent(eventId, attrs)
    }
}
