/*
 * An annotation kept only in source, holding three integer sub-state constants for parameters,
 * fields and functions.
 */
package com.didi.sdk.business.core.assistantwindow.substate

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class BusinessSubState {
    companion object {
        const val ORDER_BOOMING = -1
        const val ORDER_BOOM_COMING = 0
        const val NONE = 1
    }

}
