/*
 * Contract for sending one event: a string key plus a map of fields.
 */
package com.didi.tools.jvmti.reporting

interface Reporter {
    fun report(key: String, info: Map<String, Any>)
}
