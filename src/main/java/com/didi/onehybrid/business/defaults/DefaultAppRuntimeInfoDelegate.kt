/*
 * Supplies one shared default runtime-info delegate; the private constructor blocks other
 * instances, and the class adds no members.
 */
package com.didi.onehybrid.business.defaults

import com.didi.onehybrid.api.delegate.AppRuntimeInfoDelegate

/**
 * 宿主app的运行时信息的默认实现
 */
class DefaultAppRuntimeInfoDelegate private constructor() : AppRuntimeInfoDelegate{


    companion object {
        @JvmStatic
        val INSTANCE: DefaultAppRuntimeInfoDelegate = DefaultAppRuntimeInfoDelegate()
    }


}
