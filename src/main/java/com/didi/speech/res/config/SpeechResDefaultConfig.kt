package com.didi.speech.res.config

/**
 * Reassigning defaultResListConfig changes the fallback used by later getDownloadResList calls.
 */
object SpeechResDefaultConfig {

    private const val DEFAULT_RES_LIST = ""

    /**
     * Fallback for the remote resource list config.
     */
    var defaultResListConfig: String = DEFAULT_RES_LIST

}
