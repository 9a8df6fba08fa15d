package com.peltelin.driver.app

import android.app.Application
import com.didi.sdk.foundation.tools.ContextHelper
import com.didichuxing.security.safecollector.DeviceInfo

/** The app's start: creates the app's parts that the code expects to be running. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ContextHelper.init(this) // app context + foreground / current-activity tracking
        DeviceInfo.init(this)
        LocationStarter.start(this)
    }
}
