package com.kf.universal.pay.onecar.manager

/**
 * 处理业务逻辑事件总线
 */
interface IHandleViewIntent<T> {

    /**
     * 处理具体的逻辑
     */
    fun handleViewIntent(intent: T)

}
