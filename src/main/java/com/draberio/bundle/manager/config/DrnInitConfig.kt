/*
 * Reads remote Apollo toggles to decide whether the bundle manager may start, and to get two
 * polling intervals scaled by 1000.
 */
package com.draberio.bundle.manager.config

import com.didichuxing.apollo.sdk.Apollo

internal const val APOLLO_DRN_INIT = "switch_drn_init"
internal const val APOLLO_DRN_MANAGER_INIT = "drn_bundle_manager_init"

internal fun isAllowBundleManagerInit(): Boolean {
    return Apollo.getToggle(APOLLO_DRN_MANAGER_INIT, true).allow()
}

internal fun getForeBackInterval(): Long {
    // The parameter is multiplied by 1000, so the default 60 yields 60000.
    return (Apollo.getToggle(APOLLO_DRN_INIT)
        .experiment
        .getParam("update_polling_min_interval", 60) * 1000).toLong()
}

internal fun getPollingInterval(): Long {
    return (Apollo.getToggle(APOLLO_DRN_INIT)
        .experiment
        .getParam("update_polling_interval", 120) * 1000).toLong()
}
