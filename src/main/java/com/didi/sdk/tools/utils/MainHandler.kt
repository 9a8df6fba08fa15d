package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper

/** The main thread's Handler. */
@JvmField
val mainHandler: Handler = Handler(Looper.getMainLooper())
