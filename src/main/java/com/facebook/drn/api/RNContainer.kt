/*
 * Defines a page host that shows error views, reports page info as JSON, follows activity
 * lifecycle events and reloads with a reason.
 */
package com.facebook.drn.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

interface RNContainer {
    fun showErrorView(errorViewDelegate: ErrorViewDelegate)

    fun acquirePageInfo(): JSONObject

    fun onPause(activity: Activity?)

    fun onResume(activity: Activity?)

    fun onDestroy(activity: Activity?)

    fun reload(context: Context, reason: String): Boolean
}
