package com.didi.onehybrid.business.core

/** Web page delegate types. */
class WebDelegate {
    /** Told when a page goes to a third-party host; true means the host took it over. */
    interface ThirdHostInterceptListener {
        fun onIntercept(url: String): Boolean
    }
}
