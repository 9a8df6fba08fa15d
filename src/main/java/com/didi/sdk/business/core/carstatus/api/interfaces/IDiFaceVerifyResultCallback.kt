/*
 * Single-method callback that receives a pass or fail result as one boolean.
 */
package com.didi.sdk.business.core.carstatus.api.interfaces

interface IDiFaceVerifyResultCallback {

    fun onResult(success: Boolean)
}
