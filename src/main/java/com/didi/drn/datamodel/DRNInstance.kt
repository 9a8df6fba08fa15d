package com.didi.drn.datamodel

import org.json.JSONObject

/** One page instance: which bundle, which page, its initial props. */
class DRNInstanceInfo {
    var bundleName: String = ""
    var pageName: String = ""
    var props: JSONObject? = null
}

enum class DRNInstanceState { UNKNOWN, LOADING, RUNNING, ERROR, DESTROYED }
