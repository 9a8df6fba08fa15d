package com.didi.sdk.tools.widgets.graystyle

import android.app.Activity
import android.app.Application
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage
import com.didi.sdk.tools.widgets.graystyle.strategy.GreyStyleStrategy
import com.didi.sdk.tools.widgets.graystyle.strategy.normal.NormalGreyStyleStrategy

/**
 * GreyStyleManager is a universal component to switch to a grey colored ui.
 *
 * The request which controls whether the grey style ui should be applied and the storage
 * of that flag are provided by the caller.
 */
object GreyStyleManager {

    /**
     * it is used to determine whether the grey style ui is enabled
     */
    private var mBizStorage: GreyStyleFlagStorage? = null
    private val styleStrategyLazy: Lazy<GreyStyleStrategy> = lazy {
        newNormalStrategy()
    }

    private val mStyleStrategy: GreyStyleStrategy
        get() = styleStrategyLazy.value


    private fun newNormalStrategy(): NormalGreyStyleStrategy {
        return NormalGreyStyleStrategy()
    }

    @JvmStatic
    fun init(
        app: Application,
        bizRequest: GreyStyleFlagRequest,
        bizStorage: GreyStyleFlagStorage,
        whitePage: MutableList<String>
    ) {

        // An empty list returns before the storage is kept, so hookActivity never hooks and no
        // request is sent.
        if (whitePage.isEmpty()) {
            return
        }
        mStyleStrategy.setWhitePage(whitePage)

        mBizStorage = bizStorage
        // The flag stored by an earlier run decides whether to apply now; the request below only
        // updates storage.
        if (bizStorage.isEnabled()) {
            mStyleStrategy.apply(app)
        }

        bizRequest.request(
            object : GreyStyleFlagRequest.Callback {
                override fun onNeedApplyGreyStyle() {
                    bizStorage.setEnabled(true)
                }

                override fun onNoNeedApplyGreyStyle() {
                    bizStorage.setEnabled(false)
                }
            }
        )
    }

    @JvmStatic
    fun hookActivity(activity: Activity) {
        // Null until init keeps the storage, so no activity is hooked before then. The flag is
        // read on every call, so a later result affects activities hooked afterwards.
        if (mBizStorage?.isEnabled() == true) {
            mStyleStrategy.hookActivity(activity)
        }
    }
}
