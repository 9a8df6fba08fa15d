// Stand-in for the DiDi security SDK (com.didi.security.wireless.adapter), a native device-fingerprint
// library that is not available: the app's identity callback handed to SecurityWrapper.init.
package com.didi.security.wireless.adapter;

public interface SecurityInitCallback {
    void onInit(int code);

    String getPhone();

    String getUid();

    String getTicket();
}
