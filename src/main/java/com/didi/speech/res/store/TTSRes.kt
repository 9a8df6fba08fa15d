package com.didi.speech.res.store

/** A TTS voice resource: its local file and installed version (0 = none). */
data class TTSRes(val type: String, val path: String, val version: Int)
