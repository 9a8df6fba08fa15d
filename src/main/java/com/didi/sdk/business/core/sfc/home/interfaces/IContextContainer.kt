/*
 * Lets callers fetch an owning container of type T, which may be null, and add or remove
 * observers.
 */
package com.didi.sdk.business.core.sfc.home.interfaces

interface IContextContainer<T> {
    fun getOwnerContainer(): T?
    fun addObserver(observer: IContainerObserver)
    fun removeObserver(observer: IContainerObserver)
}
