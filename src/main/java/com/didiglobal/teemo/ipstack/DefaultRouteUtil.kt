package com.didiglobal.teemo.ipstack

import android.net.LinkProperties
import java.net.Inet4Address
import java.net.Inet6Address

/**
 * The route check of an IPv6-only test: the link has an IPv6 default route and no IPv4 one.
 */
object DefaultRouteUtil : IPv6OnlyWorker {
    fun check(linkProperties: LinkProperties?): Boolean = isIPv6Only(linkProperties)

    override fun isIPv6Only(linkProperties: LinkProperties?): Boolean {
        val defaults = linkProperties?.routes?.filter { it.isDefaultRoute } ?: return false
        return defaults.any { it.destination.address is Inet6Address } &&
            defaults.none { it.destination.address is Inet4Address }
    }
}
