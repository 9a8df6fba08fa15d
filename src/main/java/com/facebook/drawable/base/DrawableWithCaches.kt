/*
 * Lets a drawable be told to release the caches it holds.
 */
package com.facebook.drawable.base

interface DrawableWithCaches {
    fun dropCaches()
}
