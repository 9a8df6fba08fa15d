/*
 * A generic pool contract: acquire may return null instead of an instance, release reports its
 * outcome as a Boolean, and destroy takes a size argument.
 */
package com.didi.onehybrid.api.pool

interface Pool<T> {
    /**
     * 获取资源
     */
    fun acquire(): T?

    /**
     * 释放资源
     */
    fun release(instance: T): Boolean

    /**
     * 大小
     */
    fun size(): Int

    /**
     * 销毁
     */
    fun destroy(size: Int)
}
