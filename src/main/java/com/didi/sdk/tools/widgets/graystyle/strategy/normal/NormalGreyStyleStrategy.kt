package com.didi.sdk.tools.widgets.graystyle.strategy.normal

import android.app.Activity
import android.app.Application
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.didi.sdk.tools.widgets.graystyle.strategy.GreyStyleStrategy

/**
 * Greys an activity by drawing its whole window through a saturation-0 colour filter (a layer
 * paint on the decor view). Pages named in the white list (class name or simple name) keep colour.
 */
class NormalGreyStyleStrategy : GreyStyleStrategy {
    @Volatile
    private var whitePage: List<String> = emptyList()
    private var applied = false

    override fun setWhitePage(whitePage: MutableList<String>) {
        this.whitePage = ArrayList(whitePage)
    }

    /** Greys every activity the app creates from now on. */
    @Synchronized
    override fun apply(app: Application) {
        if (applied) return
        applied = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = hookActivity(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun hookActivity(activity: Activity) {
        val cls = activity.javaClass
        if (cls.name in whitePage || cls.simpleName in whitePage) return
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        }
        activity.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
