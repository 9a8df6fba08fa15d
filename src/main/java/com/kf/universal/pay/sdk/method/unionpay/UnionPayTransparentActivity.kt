/*
 * A screen that starts the UnionPay control with the "orderInfo" extra and passes the "pay_result"
 * string back. The receiver is set through a static setter before launch. It is cleared before it
 * is called, so each payment gets at most one result.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.unionpay.UPPayAssistEx

/** Starts the UnionPay control with the trade number and hands its "pay_result" to the callback. */
class UnionPayTransparentActivity : Activity() {
    companion object {
        /**
         * Static, so it must be set before the activity starts; it outlives any single instance.
         */
        private var callBack: IUPPayCallBack? = null

        @JvmStatic
        fun setCallBack(cb: IUPPayCallBack?) {
            callBack = cb
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so recreating the screen does not start a second payment.
        if (savedInstanceState == null) {
            UPPayAssistEx.startPay(this, null, null, intent.getStringExtra("orderInfo"), "00")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val cb = callBack
        // Cleared before the call so that a second result cannot reach the same callback.
        callBack = null
        // The callback gets null when the control returns no data.
        cb?.onResult(data?.getStringExtra("pay_result"))
        finish()
    }
}
