package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

/**
 * SoLoader 预初始化协程体。
 */
internal fun preInitBlock(): suspend CoroutineScope.() -> Unit = {
    RecordHandler.prepare(SoLoader.preInitData)
    SoLoader.onPreInitDone()
}
