/*
 * Sends bundle queries as JSON POSTs and parses the replies with Gson. Both calls share one
 * private post step that runs on the IO dispatcher, builds the URL from a system property, and
 * turns any HTTP error, exception or empty body into null. Callers then check DRNResponse.code.
 */
package com.draberio.bundle.manager.repo

import com.draberio.bundle.manager.config.BundleLog
import com.draberio.bundle.manager.model.BatchBundle
import com.draberio.bundle.manager.model.BundleRequest
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.model.SingleBundleRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type

/** Server envelope: code 0 is success; bundleInfo is the payload. */
class DRNResponse<T> {
    /**
     * Starts at -1, so a reply without a code field is not treated as success.
     */
    var code: Int = -1
    var message: String = ""
    var bundleInfo: T? = null
}

/**
 * Client of the bundle server: JSON POSTs to <host>/drn/bundle/fetch and /drn/bundle/single.
 * The host is the system property `driver.server.url` (a server on this machine in runs and tests).
 */
object BundleApi {
    const val HOST_PROPERTY = "driver.server.url"

    /**
     * A single shared client, so every request reuses the same OkHttp and Gson instances.
     */
    val client = Client()

    class Client {
        // Created on the first post, not when the object is loaded.
        private val http by lazy { OkHttpClient() }
        private val gson = Gson()

        // The anonymous TypeToken keeps the generic type, so Gson can build DRNResponse with its
        // BatchBundle payload.
        suspend fun fetchBundle(request: BundleRequest): DRNResponse<BatchBundle>? =
            post("/drn/bundle/fetch", request, object : TypeToken<DRNResponse<BatchBundle>>() {}.type)

        suspend fun fetchSingle(request: SingleBundleRequest): DRNResponse<SingleBundle>? =
            post("/drn/bundle/single", request, object : TypeToken<DRNResponse<SingleBundle>>() {}.type)

        private suspend fun <T> post(path: String, body: Any, type: Type): T? = withContext(Dispatchers.IO) {
            // Trailing slashes are trimmed so that joining the host and the path never gives a
            // double slash. A built-in default host is used when the property is unset.
            val host = System.getProperty(HOST_PROPERTY, "https://drn-bundle.example").trimEnd('/')
            try {
                val req = Request.Builder().url(host + path)
                    .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
                // use() closes the response on every path. A non-2xx status gives null, and a
                // missing body also parses to null.
                http.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) null else gson.fromJson<T>(resp.body?.string(), type)
                }
            } catch (e: Exception) {
                // Network and JSON errors alike are logged and turned into null, so callers cannot
                // tell them apart.
                BundleLog.logError("bundle api $path: ${e.message}")
                null
            }
        }
    }
}
