package com.didi.onehybrid

import android.app.Application
import android.util.Log
import com.didi.onehybrid.util.log.FusionLog
import com.didi.onehybrid.util.log.FusionLogger
import com.didichuxing.pkg.download.config.PkgDownloadProvider
import com.didichuxing.pkg.download.core.PkgDownloadCore
import com.didichuxing.pkg.download.http.IHttpAdapter
import com.didichuxing.pkg.download.log.Logger

/** What the app's start sets up for web pages: the web log's sink and the offline-package provider. */
object FusionHostInit {
    /** System property naming the offline-package server (a server on this machine in runs and tests). */
    const val PKG_HOST_PROPERTY = "driver.server.url"

    fun init(app: Application) {
        FusionLog.setLogger(object : FusionLogger {
            override fun fusionLog(message: String) { Log.i("Fusion", message) }
        })
        PkgDownloadCore.init(AppPkgProvider(app))
    }

    class AppPkgProvider(private val app: Application) : PkgDownloadProvider {
        override fun getLogger(): Logger = object : Logger {
            override fun d(tag: String, msg: String) { Log.d(tag, msg) }
            override fun e(tag: String, msg: String) { Log.e(tag, msg) }
        }
        override fun getUpdateHost(): String? = System.getProperty(PKG_HOST_PROPERTY)
        override fun getHttpAdapter(): IHttpAdapter? = null
        override fun pollInterval(): Int? = null
        override fun getApplication(): Application = app
        override fun getToken(): String? = null
        override fun getXenv(): String = System.getProperty("pkg.xenv", "online")
        override fun getCityId(): String? = null
    }
}
