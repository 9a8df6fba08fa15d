/*
 * Looks up a location plugin implementation by string alias through the foundation ServiceLoader,
 * and gives every plugin default lifecycle and listener methods. A caller gets a plugin from
 * getDLocationPlugin, attaches a DLocationListener, then drives it with start, stop, reStart and
 * destroy. These default bodies only write a log line tagged with the alias from the implementing
 * class's ServiceProvider annotation.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.foundation.spi.ServiceLoader
import com.didichuxing.foundation.spi.annotation.ServiceProvider

interface DLocationPlugin {

    companion object {
        const val ALIAS_GPS = "alias_gps"

        const val ALIAS_NLP = "alias_nlp"

        /**
         * 按别名获取不到实例时的默认兜底方案
         */
        const val ALIAS_DEFAULT = "alias_default"

        const val ALIAS_DIDI_VDR = "alias_didi_vdr"

        const val ALIAS_DIDI_FLP = "alias_didi_flp"

        const val ALIAS_DIDI_RTK = "alias_didi_rtk"

        const val ALIAS_DIDI_BD = "alias_didi_bd"

        const val ALIAS_DIDI_WIFI = "alias_didi_wifi"

        /**
         * 通过字符串类型的别名获取实例, 获取不到时使用[ALIAS_DEFAULT].
         */
        @Alias(values = [ALIAS_DEFAULT, ALIAS_GPS, ALIAS_NLP, ALIAS_DIDI_VDR, ALIAS_DIDI_FLP, ALIAS_DIDI_RTK, ALIAS_DIDI_BD, ALIAS_DIDI_WIFI])
        fun getDLocationPlugin(alias: String): DLocationPlugin {
            // A null result means no provider is registered under the requested alias.
            val plugin = ServiceLoader.load(DLocationPlugin::class.java, alias).get()
            return if (plugin == null) {
                // Falls back to the ALIAS_DEFAULT provider; for example, if alias_didi_rtk has no
                // provider, the default one is returned instead.
                ServiceLoader.load(DLocationPlugin::class.java, ALIAS_DEFAULT).get()
            } else plugin
        }

        annotation class Alias(val values: Array<String>)
    }

    val serviceProvider: ServiceProvider?
        get() {
            // The annotation is read from the implementing class at runtime and is null when that
            // class lacks it, so the log lines then begin with "null".
            return javaClass.getAnnotation(ServiceProvider::class.java)
        }

    fun setLocationListener(locationListener: DLocationListener) {
        LogHelper.bizInfo.logBamai(serviceProvider?.alias + " setLocationListener " + locationListener.javaClass.name)
    }

    fun start() {
        LogHelper.bizInfo.logBamai(serviceProvider?.alias + " start")
    }

    /**
     * @see start
     */
    fun stop() {
        LogHelper.bizInfo.logBamai(serviceProvider?.alias + " stop")
    }

    fun destroy() {
        LogHelper.bizInfo.logBamai(serviceProvider?.alias + " destroy")
    }

    fun reStart() {
        LogHelper.bizInfo.logBamai(serviceProvider?.alias + " reStart")
    }

    fun removeLocationListener(locationListener: DLocationListener) {
        LogHelper.bizInfo.logBamai(serviceProvider?.alias + " removeLocationListener " + locationListener.javaClass.name)
    }
}
