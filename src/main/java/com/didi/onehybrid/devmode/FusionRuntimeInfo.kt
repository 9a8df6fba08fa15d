package com.didi.onehybrid.devmode

/** Dev-mode statistics of a web view: which resource URLs were served from cache and which missed. */
class FusionRuntimeInfo {
    private val hits = mutableListOf<String>()
    private val misses = mutableListOf<String>()

    @Synchronized fun recordCacheHit(url: String) { hits.add(url) }
    @Synchronized fun recordCacheMiss(url: String) { misses.add(url) }
    @Synchronized fun cacheHits(): List<String> = hits.toList()
    @Synchronized fun cacheMisses(): List<String> = misses.toList()
}
