/*
 * Defines string key constants in a companion object, so they can be used without creating an
 * instance.
 */
package com.didi.sdk.business.core.sfc.pre.constants

class SFCTravelPreConstants {
    companion object {
        const val PARAMS_OID = "params_oid"

        const val PARAMS_TOKEN = "params_token"

        /**
         * Its value uses a bundle_data_ prefix, unlike the params_ prefix of the other keys.
         */
        const val PARAMS_TRAVEL_BEFORE_DETAIL = "bundle_data_travel_before_detail"

        const val PARAMS_TRAVEL_ID = "params_travel_id"
    }
}
