/*
 * Adapts Android's ClientCertRequest to IClientCertRequest by forwarding every query and decision
 * to the wrapped request. With a null origin, the getters return null, the port reads as -1 and
 * the decisions do nothing.
 */
package com.didi.onehybrid.android.wrapper

import android.annotation.TargetApi
import android.os.Build
import android.webkit.ClientCertRequest
import com.didi.onehybrid.api.wrapper.IClientCertRequest
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * The platform ClientCertRequest class exists only from Lollipop on, so this wrapper needs that
 * API level.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ClientCertRequestImpl(private val origin: ClientCertRequest?) : IClientCertRequest {

    override fun getKeyTypes(): Array<String>? {
        return origin?.keyTypes
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

    override fun getPrincipals(): Array<Principal>? {
        return origin?.principals
    }

    override fun getHost(): String? {
        return origin?.host
    }

    /**
     * Because the result is a non-null Int, -1 stands in when there is no request.
     */
    override fun getPort(): Int {
        return origin?.port ?: -1
    }

    override fun proceed(key: PrivateKey?, certificates: Array<X509Certificate>?) {
        origin?.proceed(key, certificates)
    }

    override fun ignore() {
        origin?.ignore()
    }

    override fun cancel() {
        origin?.cancel()
    }


}
