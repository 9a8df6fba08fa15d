package com.kf.universal.pay.onecar.manager

/**
 * 处理结果事件
 */
interface IHandleResultIntent<T> {

    /**
     * 处理每个操作之后状态之间的数据
     */
    fun handleResultIntent(intent: T)

}
