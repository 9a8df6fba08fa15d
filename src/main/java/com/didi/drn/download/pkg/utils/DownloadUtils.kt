package com.didi.drn.download.pkg.utils

import android.content.Context
import com.didi.drn.download.pkg.TAG
import com.didi.drn.util.Logger
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Dispatcher for the bundle jobs: empty keeps Dispatchers.IO, a set one replaces it (tests). */
object DownloadDispatchers {
    @Volatile
    var downloadDispatcher: CoroutineContext = EmptyCoroutineContext

    fun dispatcher(): CoroutineContext = downloadDispatcher

    /** Keeps parallel downloads of one bundle apart. */
    fun uniqueTag(): String = UUID.randomUUID().toString().substring(0, 8)
}

object DownloadLog {
    fun d(msg: String) = Logger.log(TAG, " D $msg")
    fun i(msg: String) = Logger.log(TAG, " I $msg")
    fun e(msg: String) = Logger.loge(TAG, " E $msg")
    fun log(msg: String) = Logger.log(TAG, " $msg")
}

/** Download timing metric: an Omega event with the result and the time taken. */
object DownloadReporter {
    const val EVENT = "tech_drn_bundle_download"

    fun reportResult(success: Boolean, startTimeUptimeMs: Long) {
        val cost = android.os.SystemClock.uptimeMillis() - startTimeUptimeMs
        DownloadLog.i("download report: success=$success, cost=${cost}ms")
        com.didichuxing.omega.sdk.init.OmegaSDK.trackEvent(EVENT, mapOf("success" to if (success) 1 else 0, "cost" to cost))
    }
}

object Md5Utils {
    /** Lower-case hex MD5 of the file; null if it can't be read. */
    fun calculateMd5(file: File): String? = try {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}

suspend fun checkMd5(dir: String, fileName: String, md5: String): Boolean = checkFileMD5(dir, fileName, md5)

fun deleteFileByPath(path: String) = deleteFile(path)

fun Context.getBundlesPath(): String = getDRNBundlesPath(this)

fun getFileSuffix(url: String): String = getFileExtensionFromUrl(url)
