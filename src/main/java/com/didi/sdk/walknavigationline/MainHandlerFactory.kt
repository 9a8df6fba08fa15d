/*
 * Creates a new Handler bound to the main looper each time it is invoked as a function.
 */
package com.didi.sdk.walknavigationline

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {
    override fun invoke() = createMainHandler()

    fun createMainHandler() = Handler(Looper.getMainLooper())
}
