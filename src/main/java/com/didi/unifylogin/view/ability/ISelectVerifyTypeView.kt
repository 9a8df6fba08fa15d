/*
 * View contract that refreshes the list of available verification methods from a
 * GetVerifyTypesResponse.
 */
package com.didi.unifylogin.view.ability

import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment

interface ISelectVerifyTypeView : ILoginBaseFragment {
    /**
     * 刷新验证方式
     */
    fun refreshResponse(verifyTypesResponse: GetVerifyTypesResponse)
}
