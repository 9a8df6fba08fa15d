package com.peltelin.driver.app

import android.app.Application
import android.content.pm.ApplicationInfo
import com.didi.sdk.business.api.AppStateHelper
import com.didi.sdk.business.api.InitConfig
import com.didi.sdk.business.api.SecurityReportService
import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.didi.sdk.business.core.broadorder.BroadOrderRecovery
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.impl.PushHandler
import com.didi.sdk.foundation.tools.ContextHelper
import com.didichuxing.foundation.spi.ServiceLoader
import com.didichuxing.security.safecollector.DeviceInfo

/** The app's start: creates the app's parts that the code expects to be running. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ContextHelper.init(this) // app context + foreground / current-activity tracking
        DeviceInfo.init(this)
        // broad orders: the engine, its push listeners, recovery on return to the front, security reports
        BroadOrderManager.getInstance().init()
        ServiceLoader.load(DiPushListener::class.java).forEach { PushHandler.register(it) }
        AppStateHelper.getInstance().addForegroundStateChangeListener(BROAD_ORDER_RECOVERY)
        val debug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        ServiceLoader.load(SecurityReportService::class.java).get()?.init(InitConfig(this, debug))
    }

    companion object {
        private val BROAD_ORDER_RECOVERY = BroadOrderRecovery()
    }
}
