package com.didi.drn.api

import org.json.JSONObject

/** Native → JS messages of a DRN page (e.g. DRN_CALL_JS_EVENT, RN_CONTAINER_APPEAR). */
interface DRNMessenger {
    fun sendEvent(eventName: String, params: JSONObject?)
}
