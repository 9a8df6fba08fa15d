package com.didi.speech.res.store

/** A voice-assistant model resource: its local file and installed version (0 = none). */
data class AssistantRes(val type: String, val path: String, val version: Int)
