package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper

/** The main thread's Handler (the name is the one its callers use). */
@JvmField
val lastLocation: Handler = Handler(Looper.getMainLooper())
