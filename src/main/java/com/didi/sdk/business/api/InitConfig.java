package com.didi.sdk.business.api;

import android.app.Application;

/** What an SDK gets at init: the Application and the debug flag. */
public final class InitConfig {
    private final Application application;
    private final boolean debug;

    public InitConfig(Application application, boolean debug) {
        this.application = application;
        this.debug = debug;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }
}
