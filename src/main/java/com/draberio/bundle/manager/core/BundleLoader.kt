/*
 * Resolves a bundle name and version to an installed directory and reports it through a callback.
 * An installed copy that is new enough returns at once on the caller's thread. Otherwise a
 * coroutine asks the server, downloads if the server version is not installed, and on any failure
 * falls back to the newest installed copy. When there is no server answer, the base bundle is
 * taken from assets. Every path reports through result(), once per call.
 */
package com.draberio.bundle.manager.core

import android.content.Context
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.impl.BundleCacheInterceptor
import com.didi.drn.download.pkg.model.AssetBundleModel
import com.didi.drn.download.pkg.utils.DownloadDispatchers
import com.draberio.bundle.manager.config.BundleLog
import com.draberio.bundle.manager.config.result
import com.draberio.bundle.manager.config.transToDownloadModel
import com.draberio.bundle.manager.model.BundleResult
import com.draberio.bundle.manager.repo.BundleRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Gets a bundle ready: an installed copy (at least the asked version) answers at once in the
 * foreground; otherwise the server names the latest version, which is downloaded and installed by
 * the bundle chain. Without a server answer, an installed copy of any version is used, and the
 * base bundle falls back to the one shipped in assets.
 */
object BundleLoader {
    /**
     * Only this name may be installed from the asset zip when nothing is installed and the server
     * gives no answer.
     */
    const val BASE_BUNDLE = "drn-base"

    /**
     * Volatile because loadBundle reads it on the caller's thread and in the IO coroutine.
     */
    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun loadBundle(name: String, version: String, useInstalled: Boolean, callback: (BundleResult) -> Unit) {
        // Without init, the call reports NotInit at once and starts no work.
        val ctx = context ?: return result(callback) {
            status = GetBundleStatus.NotInit.status(); message = "bundle manager not initialised"
        }
        val installed = installedVersion(ctx, name)
        // Example: installed "1.2.0" and asked "1.2" compare as equal, so the installed copy is
        // used with no request.
        if (useInstalled && installed != null && compareVersion(installed, version) >= 0) {
            return success(ctx, name, installed, callback)
        }
        GlobalScope.launch(Dispatchers.IO + DownloadDispatchers.dispatcher()) {
            // A null reply or a non-zero code both leave info null.
            val info = BundleRepo().requestSingleBundle(name, version).takeIf { it?.code == 0 }?.bundleInfo
            when {
                // Checked again on the IO thread, so a version already on disk is reported without
                // downloading it a second time.
                info != null && info.version == installedVersion(ctx, name) -> success(ctx, name, info.version, callback)
                info != null -> {
                    val r = BundleDownloadManager.download(ctx, info.transToDownloadModel()).await()
                    BundleLog.log("download $name@${info.version}: $r")
                    if (r.state == BundleDownloadState.Success.code) success(ctx, name, info.version, callback)
                    else fallback(ctx, name, installed, "${r.state}: ${r.message}", callback)
                }
                // Asset install is tried only for the base bundle with nothing installed; its
                // version is recorded as "0".
                name == BASE_BUNDLE && installed == null -> {
                    val r = BundleDownloadManager.handleAssetBundle(ctx, AssetBundleModel(name, "0", "$name.zip")).await()
                    if (r.state == BundleDownloadState.Success.code) success(ctx, name, "0", callback)
                    else fallback(ctx, name, null, "asset ${r.state}: ${r.message}", callback)
                }
                else -> fallback(ctx, name, installed, "no bundle info from server", callback)
            }
        }
    }

    /**
     * Prefers an older installed copy over a failure, so DownloadFailed is reported only when
     * nothing usable is on disk.
     */
    private fun fallback(ctx: Context, name: String, installed: String?, why: String, callback: (BundleResult) -> Unit) {
        BundleLog.logError("loadBundle $name: $why")
        if (installed != null) return success(ctx, name, installed, callback)
        result(callback) { status = GetBundleStatus.DownloadFailed.status(); message = why }
    }

    private fun success(ctx: Context, name: String, version: String, callback: (BundleResult) -> Unit) =
        result(callback) {
            status = GetBundleStatus.Success.status(); message = "success"; this.version = version
            path = BundleCacheInterceptor.bundleDir(BundleDownloadManager.getDRNBundlesPath(ctx), name, version).path
        }

    /** Highest installed version of [name] (a non-empty directory in the bundle store), or null. */
    fun installedVersion(ctx: Context, name: String): String? =
        File(BundleDownloadManager.getDRNBundlesPath(ctx), name).listFiles()
            ?.filter { it.isDirectory && !it.list().isNullOrEmpty() }
            ?.map { it.name }?.maxWithOrNull(::compareVersion)

    /** Numeric, part by part; an empty version is the lowest. */
    fun compareVersion(a: String, b: String): Int {
        // Non-numeric parts count as 0, so "1.a" equals "1.0" and an empty string equals "0".
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        // The shorter list is padded with zeros. Example: "1.2" and "1.10" give [1,2] and [1,10],
        // so the result is negative.
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
