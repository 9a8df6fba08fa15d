/*
 * Runs a staged IPv6-only check on a link's properties and records every stage on one
 * IPv6OnlyCheck: an optional default-route test, an optional DNS-server test, then the NAT64
 * prefix with its flag. Any enabled stage that fails ends the run early. A throwable from any
 * stage is stored as the message.
 */
package com.didiglobal.teemo.ipstack

import android.net.LinkProperties

object DNS64Utils {
    fun update(linkProperties: LinkProperties?) {
        val check = IPv6OnlyCheck()
        try {
            if (BizConfig.isRouteEnabled()) {
                val routeResult = DefaultRouteUtil.check(linkProperties)
                check.addResult(routeResult)
                // Returning here skips the DNS and prefix stages, but the finally block still logs
                // the partial result.
                if (!check.isSuccess()) {
                    return
                }
            }

            // Dns
            if (BizConfig.isDnsEnabled()) {
                check.addDnsResult(DnsServersUtil.isIPv6Only(linkProperties))
                if (!check.isDnsSuccess()) {
                    return
                }
            }

            val nat64PrefixUtil = Nat64PrefixUtil()
            check.setPrefixValid(nat64PrefixUtil.isPrefixValid(linkProperties))
            // A prefix that config does not require counts as valid, whatever was measured.
            if (!BizConfig.isPrefixRequired()) check.setPrefixValid(true)
            check.setNat64Prefix(nat64PrefixUtil.prefix())
            check.setFlag(nat64PrefixUtil.flag())
        } catch (error: Throwable) {
            check.setMessage(error.message ?: "")
        } finally {
            // Runs after an early return, a throwable or normal completion, so each call logs
            // exactly one result.
            Logger.log(check.result())
        }
    }
}
