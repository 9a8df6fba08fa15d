/*
 * Runs a native sensor-fusion location engine and fans its output out to registered listeners.
 * start and stop post native init and shutdown work to ThreadDispatcher and flip isRunning on the
 * caller's thread at once. The native listener sends each fused DLocation to
 * locationOutPutStrategy. That method drops NaN or incorrect points, then notifies location
 * listeners and three callback sets. The callbacks are fed from the VDR extra (slope and
 * confidence status) and the GNSS-calculation extra. All five callback sets and the flag live on
 * the instance, so callbacks must be registered on the same object that was started.
 */
package com.didi.flp.v3

import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.LocationLogUtils
import com.didi.flp.v3.jni.JniUtils
import com.didi.flp.v3.jni.NativeUtils
import com.didi.vdr.VdrConfig
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationUtils
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

@ServiceProvider(DLocationPlugin::class, alias = "alias_didi_vdr")
open class VDRLocationPlugin : DLocationPlugin {
    /**
     * Guards start and stop against repeats. It is set before the posted work runs, so a second
     * start issued while initialization is still queued returns early.
     */
    val isRunning: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * CopyOnWriteArraySet ignores duplicate adds, and iteration works on a snapshot. A listener
     * added or removed while a location is being dispatched does not break the loop and only takes
     * effect for later locations.
     */
    private val mDLocationListenerList: CopyOnWriteArraySet<DLocationListener> by lazy { CopyOnWriteArraySet<DLocationListener>() }
    private val mSlopeStatusCallBackList: CopyOnWriteArraySet<SlopeStatusCallBack> by lazy { CopyOnWriteArraySet<SlopeStatusCallBack>() }
    private val mLowConfidenceStatusCallBackList: CopyOnWriteArraySet<LowConfidenceStatusCallBack> by lazy { CopyOnWriteArraySet<LowConfidenceStatusCallBack>() }
    private val mGnssCalResultCallBackCallBackList: CopyOnWriteArraySet<GnssCalResultCallBack> by lazy { CopyOnWriteArraySet<GnssCalResultCallBack>() }

    companion object {
        /**
         * getInstance always returns this one eagerly built object. Its listener sets and running
         * flag are separate from those of any other instance of the class.
         */
        private val vdrLocationPlugin = VDRLocationPlugin()

        fun getInstance(): VDRLocationPlugin {
            return vdrLocationPlugin
        }
    }

    enum class SlopeStatusEnum {
        TUNNEL_OUT,/*出了隧道*/
        TUNNEL_IN /*进了隧道 */
    }

    /**
     * 出坡还是进坡回调
     */
    interface SlopeStatusCallBack {
        fun onSlope(slopeStatus: SlopeStatusEnum)
    }

    enum class LowConfidenceStatusEnum {
        LOW,/*低信度*/
        HIGH/*高信度*/
    }

    /**
     * 高低信度回调
     */
    interface LowConfidenceStatusCallBack {
        fun onStatus(lowConfidenceStatusEnum: LowConfidenceStatusEnum)
    }

    /**
     * GNSS计算结果回调
     */
    interface GnssCalResultCallBack {
        fun onResult(dLocationExtraGNSSCalInfo: DLocationExtraGNSSCalInfo)
    }

    /**
     * Only clears the flag and does not post JniUtils.stopVDR, so a later start goes through
     * initialization again.
     */
    override fun destroy() {
        super.destroy()
        isRunning.set(false)
    }

    override fun reStart() {
        // stop clears isRunning synchronously, which lets the guard in start pass right after it.
        stop()
        start()
    }

    override fun start() {
        if (isRunning.get()) return
        // Initialization, VDR start, ephemeris path and native listener registration run in this
        // order inside one posted task, reading the config at the time the task runs.
        ThreadDispatcher.getInstance().post {
            val isUseGnss = ApolloProxy.getInstance().config.isUseGnss
            val fusionVersion = ApolloProxy.getInstance().config.fusionVersion
            val is84 = ApolloProxy.getInstance().config.is84
            LogHelper.logBamai(
                "ESKF start isMinSystem=" + VdrConfig.isMinSystem + ", " +
                        "IS_DEBUG=false" +
                        ", isUseGnss=" + isUseGnss +
                        ", fusionVersion=" + fusionVersion +
                        ", is84=" + is84
            )
            JniUtils.initWrapper(
                -2,
                false, VdrConfig.isMinSystem, isUseGnss, fusionVersion, is84
            )
            JniUtils.startVDR()
            // The ephemeris path is handed to native code only if an earlier load recorded a
            // non-empty one.
            if (Utils.sLastSuccessEphemerisFilePath.isNotEmpty()) {
                JniUtils.setEphFilePath(Utils.sLastSuccessEphemerisFilePath)
            }
            // Every fused location produced natively enters locationOutPutStrategy through this
            // listener.
            NativeUtils.setFuseLocNativeListener(object : NativeUtils.FuseLocListener4Native {
                override fun onFuseLocChanged(location: DLocation?) {
                    locationOutPutStrategy(location)
                }
            })
        }
        isRunning.set(true)
    }

    override fun stop() {
        if (!isRunning.get()) return
        ThreadDispatcher.getInstance().post {
            LogHelper.logBamai("ESKF stop")
            JniUtils.stopVDR()
        }
        isRunning.set(false)
    }

    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
        mDLocationListenerList.add(locationListener)
    }

    override fun removeLocationListener(locationListener: DLocationListener) {
        super.removeLocationListener(locationListener)
        mDLocationListenerList.remove(locationListener)
    }

    /**
     * 处理定位点分发的地方
     */
    private fun locationOutPutStrategy(location: DLocation?) {

        // A null location passes both filters. It is then skipped everywhere: the listener loop
        // checks for null, and the safe calls below yield no extra. A non-null point that fails
        // either check returns here, so no listener or callback sees it.
        if (location != null && DLocationUtils.isNaNError(location)) {
            LogHelper.logBamai("[ESKF] --> DLocation isNaNError")
            LocationLogUtils.logLocation("Nan", location)
            return
        }
        if (location != null && !DLocationUtils.isLocCorrect(location)) {
            LogHelper.logBamai("[ESKF] --> DLocation locCorrect")
            LocationLogUtils.logLocation("Correct", location)
            return
        }
        // Plain location listeners are notified first, before any status or GNSS callback.
        for (mDLocationListener in mDLocationListenerList) {
            if (null != location) {
                mDLocationListener.onLocationChanged(location)
            }
        }

        // 回调slopeStatus
        for (slopeStatusCallBack in mSlopeStatusCallBackList) {
            // The extra is looked up again for each callback. A location with no VDR extra
            // triggers no slope callback.
            val dLocationExtra = location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)
            if (dLocationExtra != null) {
                // Only codes 0 and 1 are mapped; any other slopeStatus value, for example 2,
                // produces no call.
                when (dLocationExtra.slopeStatus) {
                    0 -> slopeStatusCallBack.onSlope(SlopeStatusEnum.TUNNEL_OUT)
                    1 -> slopeStatusCallBack.onSlope(SlopeStatusEnum.TUNNEL_IN)
                }
            }
        }

        // 回调lowConfidence
        for (lowConfidenceStatusCallBack in mLowConfidenceStatusCallBackList) {
            val dLocationExtra = location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)
            if (dLocationExtra != null) {
                // The mapping is reversed compared with the enum order: code 0 means HIGH and code
                // 1 means LOW. Other codes are ignored.
                when (dLocationExtra.lowConfidenceStatus) {
                    0 -> lowConfidenceStatusCallBack.onStatus(LowConfidenceStatusEnum.HIGH)
                    1 -> lowConfidenceStatusCallBack.onStatus(LowConfidenceStatusEnum.LOW)
                }
            }
        }

        // 回调GNSS计算结果
        for (mGnssCalResultCallBack in mGnssCalResultCallBackCallBackList) {
            val dLocationExtraGNSSCalInfo = location?.let {
                // Looks up the map by the class's full name and uses a safe cast. A missing entry,
                // or one of another type under that key, gives null, and the callback is skipped.
                it.dLocationExtraMap[DLocationExtraGNSSCalInfo::class.java.name] as? DLocationExtraGNSSCalInfo
            }
            if (dLocationExtraGNSSCalInfo != null) {
                mGnssCalResultCallBack.onResult(dLocationExtraGNSSCalInfo)
            }
        }
    }

    /**
     * 出隧道还是进隧道
     */
    fun setSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        // Registering the same callback twice leaves one entry, so it is called once per location.
        mSlopeStatusCallBackList.add(slopeStatusCallBack)
    }

    fun removeSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.remove(slopeStatusCallBack)
    }

    /**
     * 高低信度
     */
    fun setLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.add(lowConfidenceStatusCallBack)
    }

    fun removeLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.remove(lowConfidenceStatusCallBack)
    }

    /**
     * 回调GNSS计算结果
     */
    fun setGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        // Callbacks only fire for locations whose extra map holds a DLocationExtraGNSSCalInfo.
        mGnssCalResultCallBackCallBackList.add(gnssCalResultCallBack)
    }

    fun removeGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.remove(gnssCalResultCallBack)
    }
}
