/*
 * Exposes one static check whose answer comes from a remote boolean toggle.
 */
package com.didi.sdk.business.core.broadorder.view.apollo

import com.didi.sdk.business.api.ToggleApi
import kotlin.jvm.JvmStatic

object BroadOrderResultApollo {

    private const val TAG = "BroadOrderResultApollo"

    @JvmStatic
    fun allowTrack(): Boolean {
        // Reads the toggle synchronously through get(), passing false as the fallback value.
        return ToggleApi.getInstance().getBoolean("hhdriver_broadorder_result_notify_perf_track", false).get()
    }
}
