/*
 * Reports device network facts through a singleton. The IP stack comes from a native TeemoJni
 * instance. Network type, carrier, VPN, proxy and signal level come from NetHelper on API 23 and
 * above, with fixed fallbacks on older devices. The first init call registers a NetHelper
 * callback, and each NetEvent it delivers is passed to every listener in a copy-on-write set.
 * Listeners can be added before or after init.
 */
package com.didiglobal.teemo

import android.content.Context
import android.os.Build
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

object Teemo {
    private val teemoJni: TeemoJni = TeemoJni()
    /**
     * compareAndSet makes only the first init call register with NetHelper. Later calls do
     * nothing, even with a different Context, and so do calls on devices below API 23.
     */
    private var inited: AtomicBoolean = AtomicBoolean(false)


    /**
     * Runs when Teemo is first accessed, so the native side is initialized, with a null argument,
     * before any ipStack call.
     */
    init {
        teemoJni.init(null)
    }


    fun init(context: Context) {
        if (inited.compareAndSet(false, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetHelper.init(context) {
                    // Iteration runs over a snapshot of the set: a listener added or removed during
                    // dispatch is not seen by this event, and no ConcurrentModificationException is thrown.
                    for (netListener in netListeners) {
                        netListener.onChange(it)
                    }
                }
            }
        }
    }

    /**
     * 1: IPv4, 2: IPv6, 3: Dual, other values: none
     */
    fun ipStack(): Int {
        return teemoJni.netType()
    }

    fun supportIpv6(): Boolean {
        // Both IPv6 (2) and Dual (3) count as IPv6 support, while IPv4 (1) and 0 do not.
        return ipStack() >= 2
    }

    fun ipStackStr(): String {
        return when (ipStack()) {
            3 -> "Dual"
            2 -> "IPv6"
            1 -> "IPv4"
            else -> "None"
        }
    }


    @JvmStatic
    fun netType(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetHelper.netType()
        } else {
            TYPE_NONE
        }
    }


    @JvmStatic
    fun carrierName(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetHelper.carrierName()
        } else {
            ""
        }
    }

    @JvmStatic
    fun vpn(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetHelper.vpn()
        } else {
            ""
        }
    }

    @JvmStatic
    fun httpProxy(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetHelper.httpProxy()
        } else {
            ""
        }
    }

    @JvmStatic
    fun mobileSignalLevel(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetHelper.mobileSignalLevel()
        } else {
            -1
        }
    }

    /**
     * A set keeps one entry when the same listener is added twice. Each add or remove copies the
     * backing array, which suits frequent dispatch and rare changes.
     */
    private val netListeners = CopyOnWriteArraySet<NetListener>()

    /**
     * 集成方建议：使用弱引用包装/或者结合其他方式，避免内存溢出。
     */
    @JvmStatic
    fun addNetListener(listener: NetListener) {
        netListeners.add(listener)
    }

    @JvmStatic
    fun removeListener(lister: NetListener) {
        netListeners.remove(lister)
    }

    class NetEvent {
        var oldType: String = TYPE_NONE
        var newType: String = TYPE_NONE
        var oldCarrier: String = ""
        var newCarrier: String = ""
        var vpn: String = ""
        var httpProxy: String = ""

        /**
         * Starts at -1, the same value mobileSignalLevel returns below API 23.
         */
        var mobileSignalLevel: Int = -1

        override fun toString(): String {
            return "NetEvent(oldType='$oldType', newType='$newType', oldCarrier='$oldCarrier', newCarrier='$newCarrier', vpn='$vpn', httpProxy='$httpProxy', mobileSignalLevel=$mobileSignalLevel)"
        }
    }

    interface NetListener {
        fun onChange(state: NetEvent)
    }

    const val TYPE_WIFI: String = "WIFI"
    const val TYPE_CELLULAR: String = "CELLULAR"
    const val TYPE_5G: String = "5G"
    const val TYPE_4G: String = "4G"
    const val TYPE_3G: String = "3G"
    const val TYPE_2G: String = "2G"
    /**
     * "UNKNOWN" is what netType returns below API 23, and it is the default for both event types.
     */
    const val TYPE_NONE: String = "UNKNOWN"
}
