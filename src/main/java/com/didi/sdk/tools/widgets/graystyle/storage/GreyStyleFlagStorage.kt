package com.didi.sdk.tools.widgets.graystyle.storage

/** Keeps the "show the app grey" flag between runs. */
interface GreyStyleFlagStorage {
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
