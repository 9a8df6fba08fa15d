// Stand-in for React Native's ReactHost (the JS engine host, an AAR with native code that can't be
// had here). It holds the installed bundle's directory and builds stand-in surfaces.
package com.facebook.react

import android.content.Context
import android.os.Bundle
import com.facebook.react.interfaces.fabric.ReactSurface

interface ReactHost {
    val bundlePath: String
    fun createSurface(context: Context, moduleName: String, initialProps: Bundle?): ReactSurface
    /** Events sent to JS, in order (the stand-in keeps them). */
    val sentEvents: MutableList<String>
}

class StandInReactHost(override val bundlePath: String) : ReactHost {
    override val sentEvents = mutableListOf<String>()
    override fun createSurface(context: Context, moduleName: String, initialProps: Bundle?): ReactSurface =
        ReactSurface.StandIn(context, bundlePath, moduleName)
}
