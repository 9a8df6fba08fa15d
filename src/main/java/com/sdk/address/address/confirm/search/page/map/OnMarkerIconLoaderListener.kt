/*
 * Callback set through IMarkerIconLoader.loadListener that receives the loaded marker bitmap,
 * which may be null.
 */
package com.sdk.address.address.confirm.search.page.map

import android.graphics.Bitmap

interface OnMarkerIconLoaderListener {
    fun onLoadFinish(resource: Bitmap?)
}
