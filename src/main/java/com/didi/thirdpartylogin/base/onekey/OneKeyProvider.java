package com.didi.thirdpartylogin.base.onekey;

/**
 * Supplies the carrier one-key login to the login UI; the login module's caller hands it in.
 */
public interface OneKeyProvider {
}
