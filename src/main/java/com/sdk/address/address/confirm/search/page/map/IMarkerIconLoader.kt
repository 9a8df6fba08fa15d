package com.sdk.address.address.confirm.search.page.map

import android.content.Context

/**
 * with, defIcon and loadListener return the loader for chaining; loadIcon returns nothing, so it
 * ends a chain.
 */
interface IMarkerIconLoader {
    fun with(context: Context?): IMarkerIconLoader

    /**
     * @param url  url or drawable id
     */
    fun loadIcon(url: String,width: Int,height: Int)

    /**
     * @param iconResId  default drawable id
     */
    fun defIcon(iconResId: Int): IMarkerIconLoader

    /**
     * 成功后回调
     */
    fun loadListener(loaderListener: OnMarkerIconLoaderListener?): IMarkerIconLoader
    fun destroy()
}
