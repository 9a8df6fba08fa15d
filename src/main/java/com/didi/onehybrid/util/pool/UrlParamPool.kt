package com.didi.onehybrid.util.pool

import java.util.Collections

/** Parsed query parameters per URL, the 64 most recently used. */
object UrlParamPool {
    private const val MAX = 64

    val cache: MutableMap<String, Map<String, String>> = Collections.synchronizedMap(
        object : LinkedHashMap<String, Map<String, String>>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Map<String, String>>?) = size > MAX
        })
}
