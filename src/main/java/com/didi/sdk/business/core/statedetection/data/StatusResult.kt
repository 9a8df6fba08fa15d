/*
 * Four singleton states in a sealed set, allowing exhaustive when checks.
 */
package com.didi.sdk.business.core.statedetection.data

sealed class StatusResult {
    object Loading : StatusResult()
    object TimeOut : StatusResult()
    object Success : StatusResult()
    object Error : StatusResult()
}
