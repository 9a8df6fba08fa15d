/*
 * Reads the remote switch named by SPEECH_RES_CONFIG through SpeechConfigUtil. One call says
 * whether resource download is allowed, one says whether tracking is on, and one reads the resList
 * parameter as a JSON array of DownloadModel. List parsing never throws to callers: an empty
 * string, a parse failure or a null result each give an empty list.
 */
package com.didi.speech.res.config

import android.text.TextUtils
import android.util.Log
import com.didi.speech.res.download.DownloadModel
import com.didi.speech.res.utils.JsonUtils
import com.didi.speech.res.utils.LogUtils
import com.didi.speech.res.utils.SpeechConfigUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 配置参数中心
 */

object SpeechResConfig {

    private const val KEY_ENABLE_TRACK = "resEnableTrack"
    private const val KEY_RES_LIST = "resList"

    private const val SPEECH_RES_CONFIG = "Android_detect_res_download"

    /**
     * 是否开启资源下载
     */
    fun allow(): Boolean {
        return SpeechConfigUtil.allow(SPEECH_RES_CONFIG)
    }

    /**
     * 是否开启埋点
     */
    fun enableTrack() : Boolean{
        // Passes 1 as the default, so tracking is on by default; any other value turns it off.
        return SpeechConfigUtil.getParam(SPEECH_RES_CONFIG,KEY_ENABLE_TRACK,1) == 1
    }

    fun getDownloadResList(): List<DownloadModel> {
        // The fallback is SpeechResDefaultConfig.defaultResListConfig, a var that callers can
        // replace. While it is empty, the result is an empty list.
        val resListConfig = SpeechConfigUtil.getParam(
            SPEECH_RES_CONFIG,
            KEY_RES_LIST,
            SpeechResDefaultConfig.defaultResListConfig
        )
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DownloadModel items.
        val type: Type = object : TypeToken<List<DownloadModel>>() {}.type
        val list: List<DownloadModel> = convertJSON(resListConfig, type)
        LogUtils.d("download res list:$list")
        return list
    }

    private fun <T> convertJSON(json: String?, type: Type?): List<T> {
        if (TextUtils.isEmpty(json)) return ArrayList()
        var list: List<T>?
        try {
            list = JsonUtils.fromJson<Any>(json, type) as List<T>?
        } catch (throwable: Throwable) {
            LogUtils.e("config json error:" + Log.getStackTraceString(throwable))
            list = null
        }
        return list ?: ArrayList()
    }

}
