package com.didi.drn

import android.content.Context
import android.util.Log
import com.didi.drn.api.logger.DRNLogger
import com.didi.drn.util.Logger
import com.didi.drn.bundle.params.BundleSDKParamsImpl
import com.didi.drn.core.BundleManagementModuleConfig
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.api.environment.AppEnvironment
import com.didi.drouter.api.DRouter
import com.didichuxing.security.safecollector.DeviceInfo
import com.draberio.bundle.manager.ParamsProvider
import com.draberio.bundle.manager.config.isAllowBundleManagerInit
import com.draberio.bundle.manager.core.BundleLoader

/**
 * What the app's start sets up for DRN pages: the log sink, the router table, the bundle loader and the
 * bundle server's common params, whose user id and token follow the sign-in (empty when signed out).
 */
object DRNHostInit : DriverInfoServiceProvider.LoginStateChangedListener {
    private var appVersion = 0

    fun init(context: Context) {
        Logger.setLogger(object : DRNLogger() {
            override fun log(msg: String) { Log.i("DRN", msg) }
        })
        DRouter.init(context)
        // The bundle manager starts only when its switch (default on) allows it.
        if (isAllowBundleManagerInit()) BundleLoader.init(context)
        ParamsProvider.deviceId = DeviceInfo.getDeviceId(context)
        ParamsProvider.appId = AppEnvironment.getInstance().appId ?: ""
        ParamsProvider.channel = AppEnvironment.getInstance().appChannel ?: ""
        appVersion = DeviceInfo.getAppVersionCode(context)
        onLoginStateChanged(UserSession.getInstance().isLogin)
        DriverInfoService.getInstance().addLoginStateChangedListener(this)
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        val user = UserSession.getInstance()
        ParamsProvider.userId = if (isLogin) user.userId else ""
        ParamsProvider.sdkParams = BundleSDKParamsImpl(
            BundleManagementModuleConfig(appVersion, "", 1, emptyMap(), if (isLogin) user.ticket else ""))
    }
}
