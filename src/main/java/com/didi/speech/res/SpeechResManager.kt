/*
 * Process-wide singleton that links the resource store and the downloader. init must run before
 * any lookup: it keeps the application context, turns on debug logging, sets up the store and then
 * the downloader, and starts an update check. Each lookup asks the store for a TTS or assistant
 * resource record. If the record's file is not on disk, it also asks the downloader to fetch that
 * type, but it still returns the record right away.
 */
package com.didi.speech.res

import android.content.Context
import com.didi.speech.res.download.DownloadManager
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResStore
import com.didi.speech.res.store.TTSRes
import com.didi.speech.res.utils.LogUtils
import java.io.File

class SpeechResManager private constructor() {

    private lateinit var context: Context

    companion object {
        val instance by lazy {
            SpeechResManager()
        }
    }

    fun init(context: Context) {
        this.context = context.applicationContext

        LogUtils.setDebug(true)

        // The store is set up before the downloader, and checkUpdate runs only after both init
        // calls have returned.
        SpeechResStore.instance.init(context)
        LogUtils.d("speech res init")

        DownloadManager.instance.init(context)
        DownloadManager.instance.checkUpdate()
    }

    fun getTTSRes(resType: String, needDownload: Boolean = true): TTSRes {
        val startTime = System.currentTimeMillis()

        val res = SpeechResStore.instance.getTTSRes(resType)
        // The returned record may point at a file that does not exist yet. With needDownload
        // false, the caller gets that record and no download is started.
        if (!File(res.path).exists() && needDownload) {
            DownloadManager.instance.download(resType)
        }
        val endTime = System.currentTimeMillis()

        // The logged cost covers the store lookup, the file existence check and any download call.
        LogUtils.d("$resType: get tts res cost:${endTime - startTime}")
        return res
    }

    fun getAssistantRes(resType: String, needDownload: Boolean = true): AssistantRes {
        val startTime = System.currentTimeMillis()
        val res = SpeechResStore.instance.getAssistantRes(resType)
        if (!File(res.path).exists() && needDownload) {
            DownloadManager.instance.download(resType)
        }
        val endTime = System.currentTimeMillis()
        LogUtils.d("$resType: get assistant res cost:${endTime - startTime}")
        return res
    }


}
