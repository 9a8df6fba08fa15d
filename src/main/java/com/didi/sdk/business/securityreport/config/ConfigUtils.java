package com.didi.sdk.business.securityreport.config;

/**
 * Configuration utility class.
 */
public final class ConfigUtils {

    /**
     * Private constructor on a final class: it cannot be instantiated or subclassed.
     */
    private ConfigUtils() {

    }

}
