/*
 * Marker annotation for functions, fields and parameters whose integers should be one of the
 * strategy constants in its companion; with SOURCE retention it is discarded after compilation, so
 * nothing enforces it at runtime.
 */
package com.didi.nav.driving.glidewrapper.transformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class TransformStrategy {

    /**
     * The values are distinct but not contiguous: CENTER_CROP is -1, 0 is unused, and the rest run
     * from 1 to 9.
     */
    companion object {
        const val CENTER_CROP = -1

        const val OPTIONAL_CENTER_CROP = 1

        const val OPTIONAL_FIT_CENTER = 2

        const val CIRCLE_CROP = 3

        const val CENTER_INSIDE = 4

        const val FIT_CENTER = 5

        const val OPTIONAL_CIRCLE_CROP = 6

        const val OPTIONAL_CENTER_INSIDE = 7

        const val NONE = 8

        const val CIRCLE_SHAPE = 9

    }
}
