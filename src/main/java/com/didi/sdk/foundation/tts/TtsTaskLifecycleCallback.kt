package com.didi.sdk.foundation.tts

/** The per-task lifecycle listener handed to the TTS engine: the tree's [PlayStateListener2] under the name TtsPlayer uses. */
typealias TtsTaskLifecycleCallback = PlayStateListener2
