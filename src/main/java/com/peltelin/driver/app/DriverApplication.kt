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
import com.sdk.poibase.MapPerformanceTracker
import com.sdk.poibase.PoiSdk
import com.didi.speech.res.SpeechResManager
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didichuxing.security.safecollector.DeviceInfo
import com.peltelin.driver.app.third.apollo.ApolloInitHelper
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper
import com.peltelin.driver.app.third.greystyle.GreyStyleInitHelper
import com.peltelin.driver.app.third.push.DmcPushDispatcher
import com.peltelin.driver.order_serving.push.ServingNoLocationDmcMsgReceiver

/** The app's start: creates the app's parts that the code expects to be running. */
class DriverApplication : Application() {
    /** Set once the home page has been shown and the launch reported. */
    var launchReported = false

    override fun onCreate() {
        val launchStart = android.os.SystemClock.uptimeMillis()
        super.onCreate()
        ContextHelper.init(this) // app context + foreground / current-activity tracking
        PoiSdk.init(this)
        MapPerformanceTracker.getInstance().recordAppLaunch(MapPerformanceTracker.COLD)
        DeviceInfo.init(this)
        ApolloInitHelper.init(this) // remote config; refetched on each login change
        com.didiglobal.teemo.Teemo.init(this) // network monitor
        com.didichuxing.afanty.feedback.common.FeedbackDirs.init(this)
        AudioRecorderInitHelper.init() // recorder log routing
        DmcPushDispatcher.register(ServingNoLocationDmcMsgReceiver()) // push 991005
        SpeechResManager.instance.init(this) // TTS / assistant resources
        GreyStyleInitHelper.init(this) // grey (mourning) style flag + activity hook
        com.didi.drn.DRNHostInit.init(this)
        com.didi.onehybrid.FusionHostInit.init(this)
        TtsPlayer.init(this) // voice broadcast engine (created on the first play)
        LocationStarter.start(this)
        com.didi.tools.performance.scheme.UploadManager.getInstance().setContext(this) // launch-time upload
        com.didi.tools.performance.LaunchReporter.recordDuration("application_create", android.os.SystemClock.uptimeMillis() - launchStart)
        // Universal pay: every pay request carries the driver's common params and sign-in ticket as token.
        com.kf.universal.base.manager.PayManager.getInstance().registerProvider(object : com.kf.universal.base.manager.provider.ParamsProvider {
            override fun getParams(context: android.content.Context) = HashMap(com.didi.payment.base.common.CommonInfo.getCommonParams(context))
            override fun getToken(context: android.content.Context): String = com.didi.sdk.business.api.UserSession.getInstance().ticket
        })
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
