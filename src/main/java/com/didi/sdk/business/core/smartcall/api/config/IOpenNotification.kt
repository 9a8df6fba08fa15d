/*
 * Declares a single callback hook with no inputs and no result.
 */
package com.didi.sdk.business.core.smartcall.api.config

interface IOpenNotification {
    fun openNotification()
}
