/*
 * Returns the same DriverInfoService singleton, so both names share profile and listeners.
 */
package com.didi.sdk.business.api;

/** Second name of {@link DriverInfoService}. */
public final class DriverInfoServiceManager {
    private DriverInfoServiceManager() {
    }

    public static DriverInfoService getInstance() {
        return DriverInfoService.getInstance();
    }
}
