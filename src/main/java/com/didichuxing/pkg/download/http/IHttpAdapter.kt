package com.didichuxing.pkg.download.http

/** The host's HTTP seam for the offline-package SDK: GET a URL, the body or null on failure. */
interface IHttpAdapter {
    fun get(url: String, headers: Map<String, String>): String?
}
