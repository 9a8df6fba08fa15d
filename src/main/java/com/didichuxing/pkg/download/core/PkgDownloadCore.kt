package com.didichuxing.pkg.download.core

import com.didichuxing.pkg.download.config.PkgConstant
import com.didichuxing.pkg.download.config.PkgDownloadProvider
import java.io.File

/** Core of the offline H5 package SDK: holds the host's provider (set at init) and the cache dirs. */
object PkgDownloadCore {
    lateinit var provider: PkgDownloadProvider

    fun init(provider: PkgDownloadProvider) {
        this.provider = provider
        listOf(PkgConstant.CACHE_DIR, PkgConstant.TEMP_CACHE_DIR).forEach { cacheDir(it).mkdirs() }
        provider.getLogger().d(PkgConstant.LOG_NAME, "init, update url ${updateUrl()}")
    }

    fun cacheDir(name: String = PkgConstant.CACHE_DIR) = File(provider.getApplication().filesDir, name)

    fun updateUrl(): String = (provider.getUpdateHost() ?: PkgConstant.UPDATE_HOST) + PkgConstant.UPDATE_API_URL

    fun pollIntervalSeconds(): Int = provider.pollInterval() ?: PkgConstant.INTERVAL
}
