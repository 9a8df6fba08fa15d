/*
 * Collects the outcome of each step of an IPv6-only check on one object and prints them together.
 * Route and DNS results are nullable, so a step that never ran prints "null" and counts as not
 * successful.
 */
package com.didiglobal.teemo.ipstack

/**
 * Collects the steps of one IPv6-only / DNS64 / NAT64 check and renders them as one log line.
 */
class IPv6OnlyCheck {
    /**
     * Null means the route step was not run; isSuccess() is true only for an explicit true.
     */
    private var routeResult: Boolean? = null
    private var dnsResult: Boolean? = null
    private var prefixValid = false
    private var nat64Prefix: String? = null
    private var flag = 0
    private var message = ""

    fun addResult(ipv6Only: Boolean) {
        routeResult = ipv6Only
    }

    fun isSuccess(): Boolean = routeResult == true

    fun addDnsResult(ipv6Only: Boolean) {
        dnsResult = ipv6Only
    }

    fun isDnsSuccess(): Boolean = dnsResult == true

    fun setPrefixValid(valid: Boolean) {
        prefixValid = valid
    }

    fun setNat64Prefix(prefix: String?) {
        nat64Prefix = prefix
    }

    fun setFlag(flag: Int) {
        this.flag = flag
    }

    fun setMessage(message: String) {
        this.message = message
    }

    /**
     * A single line with every field, meant for one log call; null steps appear as "null".
     */
    fun result(): String =
        "route=$routeResult dns=$dnsResult prefixValid=$prefixValid prefix=$nat64Prefix flag=$flag message=$message"
}
