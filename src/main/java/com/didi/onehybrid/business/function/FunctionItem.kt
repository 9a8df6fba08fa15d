package com.didi.onehybrid.business.function

import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse

/** A pluggable feature of a web view's client; by default it answers no request. */
open class FunctionItem {
    open fun shouldInterceptRequest(webView: IWebView?, request: IWebResourceRequest?): IWebResourceResponse? = null
}
