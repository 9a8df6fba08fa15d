/*
 * Builds telemetry trackers and extra maps for the offline package code. track() makes a PTracker
 * with a fixed SDK name and version plus optional module and resource fields. The other helpers
 * add the xenv value, read from PkgDownloadCore.provider on each call.
 */
package com.didichuxing.pkg.download.report

import android.text.TextUtils

import com.didi.crossplatform.track.PTracker
import com.didi.crossplatform.track.model.EngineItem
import com.didi.crossplatform.track.model.TrackInfo
import com.didichuxing.pkg.download.core.PkgDownloadCore

internal object TrackReporter {

    /**
     * Null or empty arguments leave their field unset, so track(moduleName = "h5") fills only
     * moduleName beyond the SDK fields.
     */
    internal fun track(moduleName: String? = null, moduleVersion: String? = null, resource: String? = null): PTracker {
        val trackInfo = TrackInfo()
        trackInfo.sdkName = "Offline"
        trackInfo.sdkVersion = "1.9.4"
        if (!TextUtils.isEmpty(moduleName)) {
            trackInfo.moduleName = moduleName
        }
        if (!TextUtils.isEmpty(moduleVersion)) {
            trackInfo.moduleVersion = moduleVersion
        }
        if (!TextUtils.isEmpty(resource)) {
            trackInfo.resource = resource
        }
        return PTracker(trackInfo)
    }

    /**
     * o_xenv is always present; o_pkgtype is added only for a non-empty pkgType, so the !! never
     * sees null.
     */
    internal fun getExtraMap(pkgType: String?): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        if (!TextUtils.isEmpty(pkgType)) {
            map["o_pkgtype"] = pkgType!!
        }
        map["o_xenv"] = PkgDownloadCore.provider.getXenv()
        return map
    }

    /**
     * Unlike getExtraMap, the start and end helpers never add o_pkgtype.
     */
    internal fun trackNoPkgCommonEngineStart(track: PTracker, indicator: EngineItem.CommonIndicator) {
        val extra: MutableMap<String, Any?> = HashMap()
        extra["o_xenv"] = PkgDownloadCore.provider.getXenv()
        track.trackEngineStart(indicator, extra)
    }

    /**
     * errorMsg and errorCode default to empty and zero.
     */
    internal fun trackNoPkgCommonEngineEnd(track: PTracker, indicator: EngineItem.CommonIndicator, success: Boolean,
                                  errorMsg: String = "", errorCode: Int = 0
    ) {
        val extra: MutableMap<String, Any?> = HashMap()
        extra["o_xenv"] = PkgDownloadCore.provider.getXenv()
        track.trackEngineEnd(indicator, success, errorMsg, errorCode, extra)
    }
}
