/*
 * Declares a single callback that receives a payment result string, which may be null.
 */
package com.kf.universal.pay.sdk.method.unionpay

interface IUPPayCallBack {
    fun onResult(result: String?)
}
