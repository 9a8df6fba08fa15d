package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

/**
 * 协程体：通知 [callback] 加载失败。
 */
internal fun failureBlock(callback: LoadCallback, throwable: Throwable): suspend CoroutineScope.() -> Unit = {
    callback.onFailure(throwable)
}
