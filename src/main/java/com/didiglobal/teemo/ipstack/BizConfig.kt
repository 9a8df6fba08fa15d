package com.didiglobal.teemo.ipstack

/** Switches for the steps of the IPv6-only check; all on unless the host turns one off. */
object BizConfig {
    var routeEnabled = true
    var dnsEnabled = true
    var prefixRequired = true

    fun isRouteEnabled(): Boolean = routeEnabled

    fun isDnsEnabled(): Boolean = dnsEnabled

    fun isPrefixRequired(): Boolean = prefixRequired
}
