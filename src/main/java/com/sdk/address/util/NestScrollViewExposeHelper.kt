package com.sdk.address.util

import android.graphics.Rect
import android.view.View

/**
 * Exposure tracking for views inside a scrolling list: each registered view is reported once, the
 * first time check() finds it shown on screen. The page calls check() on scroll and layout changes.
 */
class NestScrollViewExposeHelper(private val onExpose: (View) -> Unit) {
    private val views = LinkedHashSet<View>()
    private val exposed = HashSet<View>()

    fun addExposeView(view: View) {
        views.add(view)
        check()
    }

    /** Removing a view also forgets its exposure, so registering it again reports it again. */
    fun removeExposeView(view: View) {
        views.remove(view)
        exposed.remove(view)
    }

    fun check() {
        for (view in views) {
            if (view !in exposed && view.isShown && view.getGlobalVisibleRect(Rect())) {
                exposed.add(view)
                onExpose(view)
            }
        }
    }
}
