package com.didi.sdk.tools.widgets.graystyle.strategy

import android.app.Activity
import com.didi.sdk.tools.widgets.graystyle.GreyStyleInitializer

/** How the grey style is put on the app and on one activity; white-listed pages stay in colour. */
interface GreyStyleStrategy : GreyStyleInitializer {
    fun setWhitePage(whitePage: MutableList<String>)

    fun hookActivity(activity: Activity)
}
