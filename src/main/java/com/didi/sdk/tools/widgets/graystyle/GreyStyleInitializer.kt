package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

/**
 * applies the grey style ui to an application
 */
interface GreyStyleInitializer {
    /**
     * Applies the grey style to the whole given application at once.
     */
    fun apply(app: Application)
}
