/*
 * Wraps android.util.Log, adding a shared prefix to every tag. Verbose, debug and info calls are
 * dropped unless setDebug(true) was called; warn and error calls always log.
 */
package com.didi.speech.res.utils

import android.util.Log

object LogUtils {

    private const val DEFAULT_TAG = "SpeechRes"

    private var isDebug: Boolean = false

    private var TAG_PREFIX = ""

    fun setTagPrefix(tagPrefix: String) {
        // Prepended as is to each tag: prefix "App-" with tag "Net" logs under "App-Net".
        TAG_PREFIX = tagPrefix
    }

    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }


    fun v(tag: String, msg: String?) {
        // isDebug starts false, so nothing is logged here until debug mode is enabled.
        if (!isDebug) return
        Log.v(TAG_PREFIX + tag, msg!!)
    }

    fun d(tag: String, msg: String?) {
        if (!isDebug) return
        Log.d(TAG_PREFIX + tag, msg!!)
    }

    fun d(msg: String?) {
        if (!isDebug) return
        Log.d(TAG_PREFIX + DEFAULT_TAG, msg!!)
    }

    fun i(tag: String, msg: String?) {
        if (!isDebug) return
        Log.i(TAG_PREFIX + tag, msg!!)
    }

    fun w(tag: String, msg: String?) {
        Log.w(TAG_PREFIX + tag, msg!!)
    }

    fun e(msg: String?) {
        Log.e(TAG_PREFIX + DEFAULT_TAG, msg!!)
    }

    fun e(tag: String, msg: String?) {
        Log.e(TAG_PREFIX + tag, msg!!)
    }

    fun e(tag: String, msg: String?, e: Throwable?) {
        Log.e(TAG_PREFIX + tag, msg, e)
    }
}
