/*
 * Holds three optional, nullable hooks gathered through a fluent builder whose setters each return
 * the same builder. build passes the builder's current values into a new config, and the
 * companion's inline build runs a lambda on a fresh Builder before building.
 */
package com.didi.sdk.business.core.smartcall.api.config

class SmartCallConfig(
    val mUploadCallStatus: IUploadCallStatus?, val mCreateSmartCallView: ICreateSmartCallView?, val mOpenNotification: IOpenNotification?
) {
    class Builder {

        private var uploadCallStatus: IUploadCallStatus? = null
        private var createSmartCallView: ICreateSmartCallView? = null
        private var openNotification: IOpenNotification? = null

        fun uploadCallStatus(callStatus: IUploadCallStatus): Builder {
            uploadCallStatus = callStatus
            return this
        }

        fun createSmartCallView(smartView: ICreateSmartCallView): Builder {
            createSmartCallView = smartView
            return this
        }

        fun openNotification(openNotification: IOpenNotification): Builder {
            this.openNotification = openNotification
            return this
        }

        /**
         * Any setter left uncalled leaves its hook null in the resulting config.
         */
        fun build(): SmartCallConfig {
            return SmartCallConfig(uploadCallStatus, createSmartCallView, openNotification)
        }
    }

    companion object {
        inline fun build(block: Builder.() -> Unit): SmartCallConfig {
            return Builder().apply(block).build()
        }
    }
}
