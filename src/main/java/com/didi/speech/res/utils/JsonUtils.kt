package com.didi.speech.res.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    private val gson = Gson()

    /** Parses [json] into [type]; a null json or type gives null, bad JSON throws. */
    fun <T> fromJson(json: String?, type: Type?): T? {
        if (json == null || type == null) return null
        return gson.fromJson<T>(json, type)
    }
}
