/*
 * checkUpdate and download pick entries from the remote list and pass them to enqueue, which drops
 * a type already queued and runs fetch on one worker thread. fetch streams the body into a .tmp
 * file beside the target, checks its md5, then renames it into place and records the version. A
 * half-written or rejected download therefore never lands under the target name. When tracking is
 * on, each finished job reports its result and elapsed time.
 */
package com.didi.speech.res.download

import android.content.Context
import com.didi.speech.res.config.SpeechResConfig
import com.didi.speech.res.store.SpeechResStore
import com.didi.speech.res.utils.LogUtils
import com.didi.speech.res.utils.SpeechTrackUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Fetches the speech resources that the remote config lists (when it allows downloads) into the
 * store, one at a time on a worker thread; a file whose md5 does not match is dropped.
 */
class DownloadManager private constructor() {
    private val client = OkHttpClient()
    /**
     * Types with a job queued or running; add returns false for a duplicate, so a repeat request
     * while one is pending is ignored.
     */
    private val inFlight: MutableSet<String> = Collections.synchronizedSet(HashSet())
    /**
     * A single thread runs downloads strictly one after another, in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        private const val TAG = "SpeechResDownload"
        const val EVENT_DOWNLOAD = "tech_speech_res_download"
        val instance by lazy { DownloadManager() }
    }

    fun init(context: Context) {
        SpeechResStore.instance.init(context)
    }

    /** Downloads every listed resource that is missing or older than the listed version. */
    fun checkUpdate() {
        if (!SpeechResConfig.allow()) return
        // Example: a listed version 3 against a stored 2 is queued, and so is any version above 0
        // when the file is missing. Entries with no type are skipped.
        SpeechResConfig.getDownloadResList()
            .filter { it.type != null && it.version > SpeechResStore.instance.versionOf(it.type) }
            .forEach { enqueue(it) }
    }

    /** Downloads the listed resource of [resType], if the config lists it. */
    fun download(resType: String) {
        if (!SpeechResConfig.allow()) return
        val model = SpeechResConfig.getDownloadResList().firstOrNull { it.type == resType }
        if (model == null) {
            LogUtils.w(TAG, "no download config for $resType")
            return
        }
        enqueue(model)
    }

    private fun enqueue(model: DownloadModel) {
        val type = model.type ?: return
        if (!inFlight.add(type)) return
        executor.execute {
            val start = System.currentTimeMillis()
            val result = try {
                fetch(type, model)
            } finally {
                // Removed in finally, so a fetch that throws still frees the type for later
                // requests.
                inFlight.remove(type)
            }
            if (SpeechResConfig.enableTrack()) {
                SpeechTrackUtil.trackEvent(EVENT_DOWNLOAD, mapOf(
                    "type" to type, "version" to model.version, "result" to result,
                    "cost" to System.currentTimeMillis() - start))
            }
        }
    }

    /** Fetches one resource into the store; gives "success", "md5_mismatch" or "fail". */
    private fun fetch(type: String, model: DownloadModel): String {
        val target = SpeechResStore.instance.fileOf(type)
        val tmp = File(target.path + ".tmp")
        // Stays "fail" on every failure except the md5 check, which sets md5_mismatch just before
        // throwing so the catch keeps it.
        var result = "fail"
        try {
            // A null url becomes an empty string, which OkHttp's request builder rejects by
            // throwing; the catch turns that into "fail".
            client.newCall(Request.Builder().url(model.url ?: "").build()).execute().use { resp ->
                if (!resp.isSuccessful) throw IllegalStateException("http ${resp.code}")
                resp.body!!.byteStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
            }
            // A missing or empty md5 skips verification. The comparison ignores case, so an
            // upper-case expected digest still matches md5's lower-case output.
            if (!model.md5.isNullOrEmpty() && !model.md5.equals(md5(tmp), ignoreCase = true)) {
                result = "md5_mismatch"
                throw IllegalStateException("md5 mismatch")
            }
            if (target.exists()) target.delete()
            if (!tmp.renameTo(target)) throw IllegalStateException("rename failed")
            SpeechResStore.instance.saveVersion(type, model.version)
            result = "success"
            LogUtils.d(TAG, "$type v${model.version} downloaded")
        } catch (e: Exception) {
            // Drops the partial or rejected temporary file; the version is saved only after a
            // successful rename.
            tmp.delete()
            LogUtils.e(TAG, "$type download failed", e)
        }
        return result
    }

    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        // Each byte becomes two lower-case hex digits (a byte of -1 gives "ff"), so the 16-byte
        // digest yields 32 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
