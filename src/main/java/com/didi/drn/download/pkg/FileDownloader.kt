/*
 * Downloads a URL into a file on the IO dispatcher, using one lazily built OkHttp client, and
 * answers whether the body was written.
 */
package com.didi.drn.download.pkg

import com.didi.drn.download.pkg.utils.DownloadLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Fetches one file over HTTP into dir/fileName; false on a non-2xx answer or an IO error. */
object FileDownloader {
    private val client by lazy { OkHttpClient() }

    suspend fun download(url: String, dir: String, fileName: String): Boolean = withContext(Dispatchers.IO) {
        val target = File(dir, fileName)
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    DownloadLog.e("download http ${response.code}, url = $url")
                    return@withContext false
                }
                // Streams the body into the target and overwrites any earlier file of that name.
                target.outputStream().use { body.byteStream().copyTo(it) }
                true
            }
        } catch (e: Exception) {
            DownloadLog.e("download error ${e.message}, url = $url")
            // An exception during the copy can leave a partial file, so it is removed before
            // answering false.
            target.delete()
            false
        }
    }
}
