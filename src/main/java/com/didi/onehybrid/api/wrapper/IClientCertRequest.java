/*
 * Engine-neutral wrapper of a client-certificate request: the key types and issuers the server
 * accepts, its host and port, and the three ways to answer.
 */
package com.didi.onehybrid.api.wrapper;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public interface IClientCertRequest extends IOriginEntity {
    String[] getKeyTypes();
    Principal[] getPrincipals();
    String getHost();
    int getPort();
    void proceed(PrivateKey privateKey, X509Certificate[] chain);
    void ignore();
    void cancel();
}
