package com.didi.sdk.foundation.tools.context

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper

// Unwraps one theme-wrapper layer unless the context is already an Activity
fun Context.activityContext(): Context {
    var context = this
    if (context !is Activity) {
        // The appcompat wrapper does not extend the platform ContextThemeWrapper, so each type
        // needs its own check.
        if (context is androidx.appcompat.view.ContextThemeWrapper) {
            context = context.baseContext
        } else if (context is ContextThemeWrapper) {
            context = context.baseContext
        }
    }

    return context
}
