package com.didi.drn

import android.content.Context
import android.util.Log
import com.didi.drn.api.logger.DRNLogger
import com.didi.drn.util.Logger
import com.didi.drn.bundle.params.BundleSDKParamsImpl
import com.didi.drn.core.BundleManagementModuleConfig
import com.didi.drouter.api.DRouter
import com.didichuxing.security.safecollector.DeviceInfo
import com.draberio.bundle.manager.ParamsProvider
import com.draberio.bundle.manager.config.isAllowBundleManagerInit
import com.draberio.bundle.manager.core.BundleLoader

/** What the app's start sets up for DRN pages: the log sink, the router table and the bundle loader. */
object DRNHostInit {
    fun init(context: Context) {
        Logger.setLogger(object : DRNLogger() {
            override fun log(msg: String) { Log.i("DRN", msg) }
        })
        DRouter.init(context)
        // The bundle manager starts only when its switch (default on) allows it.
        if (isAllowBundleManagerInit()) BundleLoader.init(context)
        ParamsProvider.deviceId = DeviceInfo.getDeviceId(context)
        ParamsProvider.sdkParams = BundleSDKParamsImpl(
            BundleManagementModuleConfig(DeviceInfo.getAppVersionCode(context), "", 1, emptyMap(), ""))
    }
}
