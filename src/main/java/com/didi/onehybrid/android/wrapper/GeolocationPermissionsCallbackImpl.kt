/*
 * Adapts GeolocationPermissions.Callback to IGeolocationPermissionsCallback and passes the origin,
 * allow and retain answer through. If the callback is null, the answer is dropped.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.GeolocationPermissions
import com.didi.onehybrid.api.wrapper.IGeolocationPermissionsCallback

class GeolocationPermissionsCallbackImpl(
        val origin: GeolocationPermissions.Callback?
): IGeolocationPermissionsCallback {

    override fun invoke(requestingOrigin: String?, allow: Boolean, retain: Boolean) {
        origin?.invoke(requestingOrigin, allow, retain)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

}
