package com.didiglobal.teemo.ipstack

import android.util.Log

/** The IPv6-only check's log. */
object Logger {
    fun log(message: String) {
        Log.i("Teemo", message)
    }
}
