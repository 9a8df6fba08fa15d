package com.didi.crossplatform.track.model

/** Which SDK and module an engine event belongs to. */
class TrackInfo {
    var sdkName: String? = null
    var sdkVersion: String? = null
    var moduleName: String? = null
    var moduleVersion: String? = null
    var resource: String? = null
}

class EngineItem {
    /** Engine stages that are tracked from start to end. */
    enum class CommonIndicator(val eventName: String) {
        REQUEST("request"), DOWNLOAD("download"), UNZIP("unzip"), LOAD("load")
    }
}
