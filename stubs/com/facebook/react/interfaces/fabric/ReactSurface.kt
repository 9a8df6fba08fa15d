// Stand-in for React Native's ReactSurface (a renderer): its view is a text naming the bundle
// and the page it would render.
package com.facebook.react.interfaces.fabric

import android.content.Context
import android.view.View
import android.widget.TextView
import java.io.File

interface ReactSurface {
    val moduleName: String
    val view: View

    class StandIn(context: Context, bundlePath: String, override val moduleName: String) : ReactSurface {
        override val view: View = TextView(context).apply { text = "${File(bundlePath).parentFile?.name} · $moduleName" }
    }
}
