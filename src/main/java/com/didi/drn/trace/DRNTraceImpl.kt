package com.didi.drn.trace

import com.didichuxing.apollo.sdk.shggzrdaiahnvrenaseywg_2
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.facebook.drn.api.ITrace

internal class DRNTraceImpl: ITrace {

    override fun hitGroup(toggleKey: String): String {
        val toggle = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(toggleKey)
        // Both checks must pass and the second getter must be non-null before it is dereferenced;
        // otherwise an empty string is returned.
        if (toggle != null && toggle.shggzrdaiahnvrenooglygp() && toggle.shggzrdaiahnvrenujdbl() != null) {
            val experiment = toggle.shggzrdaiahnvrenujdbl()
            return experiment.shggzrdaiahnvrenooglygp()
        }
        return ""
    }

    override fun getApolloStatus(key: String, defaultStatus: Boolean): Boolean {
        val status = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(key, defaultStatus)
        return status.shggzrdaiahnvrenooglygp()
    }

    override fun getApolloExperimentStringValue(toggleKey: String, paramKey: String, defaultExperimentValue: String): String {
        // Shadows the parameter so the fallback can be replaced and returned.
        var defaultExperimentValue = defaultExperimentValue
        val toggle = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(toggleKey)
        if (toggle != null && toggle.shggzrdaiahnvrenooglygp()) {
            val o = toggle.shggzrdaiahnvrenujdbl().shggzrdaiahnvrenaseywg(paramKey, defaultExperimentValue)
            // Throws ClassCastException if the stored value is not a String.
            defaultExperimentValue = o as String
        }
        return defaultExperimentValue
    }

    override fun getApolloExperimentIntValue(toggleKey: String, paramKey: String, defaultExperimentValue: Int): Int {
        var defaultExperimentValue = defaultExperimentValue
        val toggle = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(toggleKey)
        if (toggle != null && toggle.shggzrdaiahnvrenooglygp()) {
            // Casting via Number accepts any numeric type: 3L gives 3, and 3.7 truncates to 3.
            defaultExperimentValue =
                ((toggle.shggzrdaiahnvrenujdbl().shggzrdaiahnvrenaseywg(paramKey, defaultExperimentValue)) as Number).toInt()
        }
        return defaultExperimentValue
    }

    override fun trace(eventId: String, attrs: Map<String, Any?>) {
        OmegaSDK.trackEvent(eventId, attrs)
    }
}
