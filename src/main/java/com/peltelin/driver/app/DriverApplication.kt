package com.peltelin.driver.app

import android.app.Application
import com.sdk.poibase.MapPerformanceTracker
import com.sdk.poibase.PoiSdk

/** The app's start: creates the app's parts that the code expects to be running. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        PoiSdk.init(this)
        MapPerformanceTracker.getInstance().recordAppLaunch(MapPerformanceTracker.COLD)
    }
}
