package com.didi.tools.ultron.loader

/**
 * SoLoader 控制接口。
 */
interface Controller {
    /**
     * 判断 [key] 是否允许控制。
     *
     * @param key 控制项
     * @return true 表示允许
     */
    fun controlAllowed(key: String): Boolean
}
