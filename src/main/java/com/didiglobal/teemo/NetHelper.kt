/*
 * Tracks the active network's type and carrier and reports each change to one callback given at
 * init. Three ConnectivityManager callbacks funnel into a synchronized compare step that builds a
 * NetEvent, with VPN, proxy and signal details, only when type or carrier differs from the last
 * seen pair, then stores the new pair. Link-property changes only refresh DNS64 state. Every query
 * reads the shared connectivity and telephony handles and falls back to "none", "" or -1 when they
 * are missing.
 */
package com.didiglobal.teemo

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.telephony.TelephonyManager
import com.didiglobal.teemo.ipstack.DNS64Utils

/**
 * Watches the network through ConnectivityManager and TelephonyManager: type, carrier, VPN, proxy
 * and signal level, and hands a NetEvent to Teemo when the type or the carrier changes.
 */
object NetHelper {
    /**
     * Null until init runs, so each query before then returns its empty or none default.
     */
    private var connectivity: ConnectivityManager? = null
    private var telephony: TelephonyManager? = null
    /**
     * Baseline that changed() compares against; it is updated only when an event is sent.
     */
    private var lastType = Teemo.TYPE_NONE
    private var lastCarrier = ""

    fun init(context: Context, callback: (Teemo.NetEvent) -> Unit) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity = cm
        // A nullable cast, so a device without telephony leaves this null; carrier then reads ""
        // and cellular generation reads as unknown.
        telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        lastType = netType()
        lastCarrier = carrierName()
        // Availability, loss and capability updates all end in changed(), which drops repeats, so
        // frequent capability callbacks do not flood the receiver.
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = changed(callback)
            override fun onLost(network: Network) = changed(callback)
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = changed(callback)
            // Link changes only update DNS64 state and never produce a NetEvent.
            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                DNS64Utils.update(linkProperties)
            }
        })
    }

    /**
     * Keeps the read, compare and update of lastType and lastCarrier as one step, so two calls
     * cannot both send the same change.
     */
    @Synchronized
    private fun changed(callback: (Teemo.NetEvent) -> Unit) {
        val type = netType()
        val carrier = carrierName()
        // Example: Wi-Fi to Wi-Fi with the same carrier name returns here with no event.
        if (type == lastType && carrier == lastCarrier) return
        val event = Teemo.NetEvent()
        event.oldType = lastType
        event.newType = type
        event.oldCarrier = lastCarrier
        event.newCarrier = carrier
        event.vpn = vpn()
        event.httpProxy = httpProxy()
        event.mobileSignalLevel = mobileSignalLevel()
        // The baseline moves only after the event has captured the old values.
        lastType = type
        lastCarrier = carrier
        callback(event)
    }

    /**
     * Null when init has not run or there is no active network.
     */
    private fun capabilities(): NetworkCapabilities? {
        val cm = connectivity ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    fun netType(): String {
        val caps = capabilities() ?: return Teemo.TYPE_NONE
        // Wi-Fi wins when the network also has a cellular transport.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return Teemo.TYPE_WIFI
        // Any network with neither Wi-Fi nor cellular transport, such as Ethernet, counts as none.
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return Teemo.TYPE_NONE
        val generation = try {
            // Reading the data network type can throw SecurityException without phone-state
            // permission; that case, like a missing TelephonyManager, counts as unknown and ends
            // as the plain cellular type.
            telephony?.dataNetworkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
        } catch (e: SecurityException) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
        // Example: LTE maps to 4G, and IWLAN is also counted as 4G. Any generation not listed maps
        // to TYPE_CELLULAR.
        return when (generation) {
            TelephonyManager.NETWORK_TYPE_NR -> Teemo.TYPE_5G
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> Teemo.TYPE_4G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> Teemo.TYPE_3G
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> Teemo.TYPE_2G
            else -> Teemo.TYPE_CELLULAR
        }
    }

    /**
     * Empty when there is no TelephonyManager.
     */
    fun carrierName(): String = telephony?.networkOperatorName ?: ""

    /** The VPN's interface name while the active network runs through a VPN, else "". */
    fun vpn(): String {
        val cm = connectivity ?: return ""
        val network = cm.activeNetwork ?: return ""
        val caps = cm.getNetworkCapabilities(network) ?: return ""
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return ""
        // Falls back to "vpn" when the link properties or interface name are missing, so a VPN
        // network never yields "".
        return cm.getLinkProperties(network)?.interfaceName ?: "vpn"
    }

    /** "host:port" of the active network's HTTP proxy, else "". */
    fun httpProxy(): String {
        val cm = connectivity ?: return ""
        // Each missing step (handle, active network, link properties, proxy) yields "".
        val proxy = cm.getLinkProperties(cm.activeNetwork ?: return "")?.httpProxy ?: return ""
        return "${proxy.host}:${proxy.port}"
    }

    fun mobileSignalLevel(): Int {
        // The signal strength call exists only from API 28, so older releases report -1, the same
        // value used for missing telephony or a permission error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return -1
        return try {
            telephony?.signalStrength?.level ?: -1
        } catch (e: SecurityException) {
            -1
        }
    }
}
