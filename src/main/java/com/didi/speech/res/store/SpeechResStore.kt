/*
 * init must run before any other call, because dir and prefs are lateinit and throw until set.
 * Versions are kept in preferences keyed by type, but versionOf reports 0 whenever the file is
 * absent, so a deleted file counts as not installed.
 */
package com.didi.speech.res.store

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/** Where each speech resource lives (files/speech_res/<type>) and which version is installed. */
class SpeechResStore private constructor() {
    private lateinit var dir: File
    private lateinit var prefs: SharedPreferences

    companion object {
        val instance by lazy { SpeechResStore() }
    }

    fun init(context: Context) {
        // The result of mkdirs is ignored; a directory that already exists is fine.
        dir = File(context.filesDir, "speech_res").apply { mkdirs() }
        prefs = context.getSharedPreferences("speech_res_versions", Context.MODE_PRIVATE)
    }

    fun fileOf(type: String): File = File(dir, type)

    fun versionOf(type: String): Int = if (fileOf(type).exists()) prefs.getInt(type, 0) else 0

    fun saveVersion(type: String, version: Int) {
        prefs.edit().putInt(type, version).apply()
    }

    fun getTTSRes(type: String) = TTSRes(type, fileOf(type).path, versionOf(type))

    fun getAssistantRes(type: String) = AssistantRes(type, fileOf(type).path, versionOf(type))
}
