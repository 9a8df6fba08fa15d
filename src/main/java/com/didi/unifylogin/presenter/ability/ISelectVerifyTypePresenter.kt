/*
 * Presenter contract for picking a verification method: it loads common verify types, then routes
 * to a chosen type or to common verification.
 */
package com.didi.unifylogin.presenter.ability

import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse
import com.didi.unifylogin.base.presenter.ILoginBasePresenter

interface ISelectVerifyTypePresenter : ILoginBasePresenter {

    /**
     * 获取通用验证方式
     */
    fun getCommonVerifyTypes()

    /**
     * 跳转到验证
     */
    fun toVerify(data: GetVerifyTypesResponse.Data)

    /**
     * 跳转到通用验证
     */
    fun toCommonVerify()

}
