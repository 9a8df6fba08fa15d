/*
 * Holds only the listener type that DriverInfoService calls with true or false on a login change.
 */
package com.didi.sdk.business.api;

/** Driver info / login-state contract. */
public interface DriverInfoServiceProvider {

    interface LoginStateChangedListener {
        void onLoginStateChanged(boolean isLogin);
    }
}
