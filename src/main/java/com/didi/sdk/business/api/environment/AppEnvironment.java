/*
 * Answers each environment query through one process-wide instance that forwards to an
 * EnvironmentProvider found by the SPI ServiceLoader. getInstance triggers loading of the nested
 * Holder class, which builds the single instance, and its constructor performs the lookup once. If
 * that lookup yields null, every getter returns a fallback instead of throwing: null for objects,
 * 0 for numbers and false for isDebug.
 */
package com.didi.sdk.business.api.environment;

import android.app.Activity;
import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The environment of the Android app, delegating to the loaded {@link EnvironmentProvider}.
 */
public final class AppEnvironment implements EnvironmentProvider {
    
    /**
     * Final and set only in the constructor, so the lookup is never repeated and all later calls
     * reuse this result, including a null one.
     */
    private final EnvironmentProvider delegate;
    
    private AppEnvironment() {
        delegate = ServiceLoader.load(EnvironmentProvider.class).get();
    }

    /**
     * The instance is created on the first call here, not when AppEnvironment itself is loaded.
     */
    public static final AppEnvironment getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }

    @Override
    public final String getAppId() {
        return delegate != null ? delegate.getAppId() : null;
    }

    @Override
    public final String getAppChannel() {
        return delegate != null ? delegate.getAppChannel() : null;
    }

    @Override
    public final String getDeviceId() {
        return delegate != null ? delegate.getDeviceId() : null;
    }

    @Override
    public final String getAppName() {
        return delegate != null ? delegate.getAppName() : null;
    }

    @Override
    public final String getPhoneNumber() {
        return delegate != null ? delegate.getPhoneNumber() : null;
    }

    @Override
    public final int getVersionCode() {
        // With no provider the version is 0, so callers cannot tell a missing provider from a real
        // version code of 0.
        return delegate != null ? delegate.getVersionCode() : 0;
    }

    @Override
    public final String getToken() {
        return delegate != null ? delegate.getToken() : null;
    }

    @Override
    public final Activity getTopActivity() {
        return delegate != null ? delegate.getTopActivity() : null;
    }

    @Override
    public final Activity getCurrentActivity() {
        return delegate != null ? delegate.getCurrentActivity() : null;
    }

    @Override
    public final String getCityId() {
        return delegate != null ? delegate.getCityId() : null;
    }

    @Override
    public final boolean isDebug() {
        // The && short-circuit keeps a null delegate from being called and reports not-debug when
        // no provider exists.
        return delegate != null && delegate.isDebug();
    }
    
    @Override
    public final double getLatitude() {
        // The 0d fallback, together with getLongitude's, yields the coordinate 0,0, which callers
        // cannot tell apart from a real position there.
        return delegate != null ? delegate.getLatitude() : 0d;
    }
    

    @Override
    public final double getLongitude() {
        return delegate != null ? delegate.getLongitude() : 0d;
    }

    @Override
    public final int getNetworkType() {
        return delegate != null ? delegate.getNetworkType() : 0;
    }

    @Override
    public final String getUserAgent() {
        return delegate != null ? delegate.getUserAgent() : null;
    }

    @Override
    public final String getCountryCode() {
        return delegate != null ? delegate.getCountryCode() : null;
    }

    @Override
    public final String getOsVersion() {
        return delegate != null ? delegate.getOsVersion() : null;
    }

    @Override
    public final Session getSession() {
        return delegate != null ? delegate.getSession() : null;
    }

    private static final class Holder {
        
        /**
         * The JVM initializes Holder once, on first access to INSTANCE, and guards that
         * initialization across threads, so only one AppEnvironment is built.
         */
        static final AppEnvironment INSTANCE = new AppEnvironment();

    }
}
