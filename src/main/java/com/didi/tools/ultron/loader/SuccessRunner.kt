package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

/**
 * 协程体：通知 [callback] 加载成功。
 */
internal fun successBlock(callback: LoadCallback): suspend CoroutineScope.() -> Unit = {
    callback.onSuccess()
}
