/*
 * Declares a factory hook that builds a call view from a SecurityCallEntity.
 */
package com.didi.sdk.business.core.smartcall.api.config

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

interface ICreateSmartCallView {

    fun createSmartCallView(securityCallEntity: SecurityCallEntity): ICallIngInterface
}
