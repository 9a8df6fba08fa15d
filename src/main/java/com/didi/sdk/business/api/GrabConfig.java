/*
 * Gives fixed app and company ids, the package name from ContextHelper, and a layout flag that
 * setNewLayoutEnabled sets and two getters read.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.tools.ContextHelper;

/** The app's identity and the grab-page layout flag (one flag, read under two names). */
public final class GrabConfig {
    private static final GrabConfig INSTANCE = new GrabConfig();
    /**
     * Volatile so a change made on one thread is seen by readers on others.
     */
    private volatile boolean newLayout;

    public static GrabConfig getInstance() {
        return INSTANCE;
    }

    public void setNewLayoutEnabled(boolean enabled) {
        newLayout = enabled;
    }

    public boolean isNewLayoutEnabled() {
        return newLayout;
    }

    /**
     * Reads the same flag as isNewLayoutEnabled.
     */
    public boolean isLayoutAdjusted() {
        return newLayout;
    }

    public String getAppId() {
        return "peltelin_driver";
    }

    public String getCompanyId() {
        return "peltelin";
    }

    public String getPackageName() {
        // Empty string while ContextHelper has no context.
        return ContextHelper.getContext() != null ? ContextHelper.getContext().getPackageName() : "";
    }
}
