/*
 * Defines a controller that reports whether it has intercepted, and forwards dialog button clicks
 * to one registered listener.
 */
package com.didi.sdk.business.core.carstatus.api.boom

import android.os.Bundle

interface IOrderBoomInterceptBizController {

    interface OnDialogListener{
        /**
         * Receives the clicked button's type code together with a non-null Bundle of extra data.
         */
        fun onButtonClick(type: Int, bundle: Bundle)
    }

    companion object {
        const val BUNDLE_KEY_CALENDAR_NOTICE_INFO = "BUNDLE_KEY_CALENDAR_NOTICE_INFO"
    }

    /**
     * 本方法用于监听主业务方关于“boom页面弹窗触发的监听”
     */
    fun proxyInterceptDialogListener(listener: OnDialogListener?)

    /**
     * 判断是否被拦截了
     */
    fun isIntercepted(): Boolean
}
