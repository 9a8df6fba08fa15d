/*
 * Decides whether a link is IPv6-only from its DNS servers, ignoring a fixed list of IPv4
 * addresses; it implements IPv6OnlyWorker.
 */
package com.didiglobal.teemo.ipstack

import android.net.LinkProperties
import com.peltelin.driver.util.ServiceUtil
import java.net.Inet6Address

object DnsServersUtil : IPv6OnlyWorker {

    private val WELL_KNOWN_DNS_SERVER = listOf(
            "114.114.114.114",
            "114.114.115.115",
            "8.8.8.8",
            "8.8.4.4",
            "119.29.29.29"
    )

    override fun isIPv6Only(linkProperties: LinkProperties?): Boolean {
        if (linkProperties == null) return false
        var hasIPv6Dns = false
        linkProperties.dnsServers.iterator().forEach {
            val address = ServiceUtil.getHostAddress(it)
            if (address != null && address.isNotEmpty()) {
                // ipv6 only means every dns server apart from the well-known ones is an ipv6 address
                if (!WELL_KNOWN_DNS_SERVER.contains(ServiceUtil.getHostAddress(it)!!)) {
                    if (it !is Inet6Address) {
                        return false
                    }
                    hasIPv6Dns = true
                }
            }
        }


        // A null link, no servers, or only listed or empty addresses give false, as hasIPv6Dns
        // stays unset; any other non-IPv6 server returns false at once.
        return hasIPv6Dns
    }


}
