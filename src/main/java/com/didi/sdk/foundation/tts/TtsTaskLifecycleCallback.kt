package com.didi.sdk.foundation.tts

/** The per-task lifecycle listener that TtsPlayer hands to the TTS engine: a [PlayStateListener2]. */
typealias TtsTaskLifecycleCallback = PlayStateListener2
