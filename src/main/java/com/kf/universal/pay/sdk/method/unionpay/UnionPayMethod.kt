/*
 * Starts a transparent activity to run the payment, passing the order info as an extra. It maps
 * the result string reported back onto the pay callback. The result callback must be registered on
 * that activity before it is started.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.content.Context
import android.content.Intent
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

class UnionPayMethod<T : PrepayInfo>(context: Context) : PayMethod(context) {
    private val upCallback = object : IUPPayCallBack {
        override fun onResult(result: String?) {
            // Only an exact "success" or "cancel" is recognised; null or any other string reports
            // failure code 5.
            when (result) {
                "success" -> mCallBack?.onPaySuccess()
                "cancel" -> mCallBack?.onPayFail(1, "")
                else -> mCallBack?.onPayFail(5, "")
            }
        }
    }

    override fun dopay(payParam: PrepayInfo) {
        // Registered before startActivity so the activity has somewhere to report its result.
        UnionPayTransparentActivity.setCallBack(upCallback)

        val unionPayParams = payParam.unionPayParams
        // Null when the prepay info has no union pay params; the extra is then put as null.
        val tradeNo = unionPayParams?.orderInfo
        mContext.startActivity(Intent(mContext, UnionPayTransparentActivity::class.java).apply {
            putExtra("orderInfo", tradeNo)
        })
    }

    override fun getRequestCodeForSign(): Int {
        return 0
    }

    override fun <T> checkDataValid(payParam: T): Boolean {
        return true
    }

    override fun <T> checkPaySupport(payParam: T): Boolean {
        return true
    }

    override fun getChannelID(): Int {
        return CHANNEL_UNIONPAY
    }
}
