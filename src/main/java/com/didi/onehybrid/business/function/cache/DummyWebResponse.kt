/*
 * Holds a web response built from a MIME type, an encoding and an input stream, and exposes them
 * through the IWebResourceResponse getters and setters. The status code and reason phrase stay at
 * 0 and null until setStatusCodeAndReasonPhrase checks and stores them.
 */
package com.didi.onehybrid.business.function.cache

import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import java.io.InputStream

class DummyWebResponse(
    val mimetype: String,
    private val encode: String,
    val inputData: InputStream
) : IWebResourceResponse {

    /**
     * Setters change only these mutable copies, so the constructor properties mimetype, encode and
     * inputData keep their first values.
     */
    private var mimeType: String? = mimetype
    private var encoding: String? = encode
    private var inputStream: InputStream? = inputData
    private var responseHeaders: Map<String, String>? = null
    private var reasonPhrase: String? = null
    private var statusCode = 0


    override fun setMimeType(mimeType: String?) {
        this.mimeType = mimeType
    }

    override fun getMimeType(): String? {
        return mimeType
    }

    override fun setEncoding(encoding: String?) {
        this.encoding = encoding
    }

    override fun getEncoding(): String? {
        return encoding
    }

    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        // Each require throws IllegalArgumentException before either field is written, so 200 is
        // accepted while 99, 302 and 600 are rejected.
        require(statusCode >= 100) { "statusCode can't be less than 100." }
        require(statusCode <= 599) { "statusCode can't be greater than 599." }
        require(
            statusCode < 300 || statusCode > 399
        ) { "statusCode can't be in the [300, 399] range." }
        // Trimming removes every character at or below a space, so a phrase made only of blanks or
        // control characters fails.
        require(reasonPhrase.trim { it <= ' ' }
            .isNotEmpty()) { "reasonPhrase can't be empty." }
        for (i in reasonPhrase.indices) {
           // A single character above 0x7F, such as an accented letter, rejects the whole phrase.
           require(!(reasonPhrase[i] > '\u007F')) { "reasonPhrase can't contain non-ASCII characters." }
        }
        this.statusCode = statusCode
        this.reasonPhrase = reasonPhrase
    }

    override fun getStatusCode(): Int {
        return statusCode
    }

    override fun getReasonPhrase(): String? {
        return reasonPhrase
    }

    override fun setResponseHeaders(headers: Map<String, String>?) {
        this.responseHeaders = headers
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return responseHeaders
    }

    override fun setData(data: InputStream?) {
        this.inputStream = data
    }

    override fun getData(): InputStream? {
        return inputStream
    }

    override fun getOriginEntity(): Any? {
        return null
    }
}
