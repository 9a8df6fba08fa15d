package com.didi.sdk.foundation.storage.core.config;

/** Settings of the storage module. */
public final class StorageConfig {
    public static final StorageConfig instance = new StorageConfig();
    private volatile boolean logEnabled;

    /** Whether the storage module also writes its own logs to android.util.Log. */
    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
