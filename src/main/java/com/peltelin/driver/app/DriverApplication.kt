package com.peltelin.driver.app

import android.app.Application

/** The app's start: creates the app's parts that the code expects to be running. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        LocationStarter.start(this)
    }
}
