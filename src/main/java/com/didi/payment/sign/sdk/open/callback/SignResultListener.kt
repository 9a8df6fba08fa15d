/*
 * Reports whether signing succeeded, along with the channel id involved.
 */
package com.didi.payment.sign.sdk.open.callback

interface SignResultListener {

    fun onSignResult(isSuccess: Boolean, channelId:Int)

}
