package com.didiglobal.teemo.ipstack

import android.net.LinkProperties
import android.os.Build

/** Finds the link's NAT64 prefix; flag says where it came from (1: the link, 0: not found). */
class Nat64PrefixUtil {
    private var prefix: String? = null
    private var flag = 0

    fun isPrefixValid(linkProperties: LinkProperties?): Boolean {
        if (linkProperties == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        prefix = linkProperties.nat64Prefix?.toString()
        flag = if (prefix != null) 1 else 0
        return prefix != null
    }

    fun prefix(): String? = prefix

    fun flag(): Int = flag
}
