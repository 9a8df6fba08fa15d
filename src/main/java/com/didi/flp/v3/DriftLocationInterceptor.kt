/*
 * Feeds GPS fixes and wifi locations into a native drift model, with every public call first
 * checking ApolloProxy's enabled flag. init must run before start, because start only launches the
 * model once copyModel has stored both file paths. updateGPS clones the fix, converts its
 * coordinates and returns the native result. It returns -3 when the flag is off and -2 when
 * cloning gives null or any step throws. Exceptions are printed and swallowed, so callers never
 * see native failures.
 */
package com.didi.flp.v3

import android.content.Context
import android.location.Location
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.FileUtils
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.geo.coordinate.CoordinateConverter
import java.io.File

object DriftLocationInterceptor {

    /**
     * Set only by copyModel and left null when filesDir is null, which makes start skip launching
     * the model.
     */
    private var parasPath: String? = null
    private var modelPath: String? = null

    /**
     * Copies the bundled model assets into files/FLPSDK/ and records the two model file paths;
     * returns that directory, or an empty result when filesDir is null.
     */
    private fun copyModel(context: Context) : String {
        val filesDir: File? = context.filesDir
        if (filesDir != null) {
            val absolutePath = filesDir.absolutePath + File.separator
            val modelDirPath = absolutePath + "FLPSDK/"
            FileUtils.copyAssets(context, "dirft_models", modelDirPath)
            parasPath = modelDirPath + "feature_params_history.txt"
            modelPath = modelDirPath + "model.ckpt"

            LogHelper.bizInfo.logBamai("parasPath:$parasPath,modelPath:$modelPath")
            return modelDirPath
        }
        return ""
    }

    fun init(context: Context) {
        // The returned directory is discarded; only the stored paths are used later.
        copyModel(context)
    }

    fun updateGPS(location: Location): Int {
        //总开关
        if (!ApolloProxy.getInstance().isEnabled) {
            // -3 means the switch is off, kept distinct from the -2 failure code.
            return -3
        }

        try {
            // Working on a copy leaves the caller's Location untouched by the coordinate rewrite
            // below.
            val locationCopy = cloneLocation(location)
            locationCopy?.let {
                // Altitude is passed in but not written back; only index 0 (longitude) and index 1
                // (latitude) of the result are used.
                val latlng = CoordinateConverter.convert(
                    locationCopy.longitude,
                    locationCopy.latitude,
                    locationCopy.altitude
                )
                locationCopy.longitude = latlng[0]
                locationCopy.latitude = latlng[1]
                return JniUtils.updateGpsForDrift(locationCopy)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the clone is null or any step above threw.
        return -2
    }

    fun updateDidiWifiLocation(didiWifiLocation: DidiWifiLocation) {
        //总开关
        if (!ApolloProxy.getInstance().isEnabled) {
            return
        }

        try {
            JniUtils.updateWifiLocationForDrift(didiWifiLocation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun start() {
        //总开关
        if (!ApolloProxy.getInstance().isEnabled) {
            return
        }

        try {
            // Requires that init ran with a usable filesDir, so both paths are set and non-empty.
            if (parasPath != null &&
                modelPath != null &&
                parasPath!!.isNotEmpty() &&
                modelPath!!.isNotEmpty()
            ) {
                JniUtils.startDriftModel(parasPath!!, modelPath!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        //总开关
        if (!ApolloProxy.getInstance().isEnabled) {
            return
        }
        try {
            JniUtils.stopDriftModel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
