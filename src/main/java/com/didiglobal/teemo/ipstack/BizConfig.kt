package com.didiglobal.teemo.ipstack

/** Switches for the steps of the IPv6-only check; all on unless the host turns one off. */
object BizConfig {
    var gpsEnabled = true
    var dnsEnabled = true
    var prefixRequired = true

    fun isGpsEnabled(): Boolean = gpsEnabled

    fun isDnsEnabled(): Boolean = dnsEnabled

    fun isPrefixRequired(): Boolean = prefixRequired
}
