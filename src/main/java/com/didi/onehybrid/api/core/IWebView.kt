package com.didi.onehybrid.api.core

import android.app.Activity
import android.view.View

/** An engine-neutral web view: its Android view and the Activity it shows in (if any). */
interface IWebView {
    val view: View
    val activity: Activity?
}
