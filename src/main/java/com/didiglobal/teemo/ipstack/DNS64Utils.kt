package com.didiglobal.teemo.ipstack

import android.net.LinkProperties

object DNS64Utils {
    fun update(linkProperties: LinkProperties?) {
        val gpsStatusListener = gpsStatusListener()
        try {
            if (BizConfig.isGpsEnabled()) {
                val gpsResult = gpsLocationListener.check(linkProperties)
                gpsStatusListener.addResult(gpsResult)
                // Each enabled check that fails ends the update early; finally still logs the
                // result on every path, including thrown errors.
                if (!gpsStatusListener.isSuccess()) {
                    return
                }
            }

            // Dns
            if (BizConfig.isDnsEnabled()) {
                gpsStatusListener.addDnsResult(DnsServersUtil.isIPv6Only(linkProperties))
                if (!gpsStatusListener.isDnsSuccess()) {
                    return
                }
            }

            val nat64PrefixUtil = Nat64PrefixUtil()
            gpsStatusListener.setPrefixValid(nat64PrefixUtil.isPrefixValid(linkProperties))
            // A prefix that config does not require counts as valid, whatever was measured.
            if (!BizConfig.isPrefixRequired()) gpsStatusListener.setPrefixValid(true)
            gpsStatusListener.setNat64Prefix(nat64PrefixUtil.prefix())
            gpsStatusListener.setFlag(nat64PrefixUtil.flag())
        } catch (error: Throwable) {
            // A null message is stored as an empty string.
            gpsStatusListener.setMessage(error.message ?: "")
        } finally {
            Logger.log(gpsStatusListener.result())
        }
    }
}
