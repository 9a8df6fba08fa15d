package com.didi.tools.ultron.loader

/** Result of SoLoader.load. */
interface LoadCallback {
    fun onSuccess()
    fun onFailure(throwable: Throwable)
}
