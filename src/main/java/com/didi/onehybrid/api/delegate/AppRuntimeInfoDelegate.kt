package com.didi.onehybrid.api.delegate

import java.util.Locale

/** The host app's runtime information for web pages; every member has a default. */
interface AppRuntimeInfoDelegate {
    fun getAppVersion(): String = ""
    fun getUserId(): String = ""
    fun getCityId(): Int = -1
    fun getLocale(): Locale = Locale.getDefault()
}
