/*
 * Declares the data a host app must supply: app identity, device, user token, location, network,
 * locale, session and the current Activity. The @ServiceProviderInterface marker lets the SPI
 * loader find an implementation, which AppEnvironment loads and wraps with null-safe fallbacks.
 */
package com.didi.sdk.business.api.environment;

import android.app.Activity;
import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;

/**
 * Provider of the app's environment.
 */
@ServiceProviderInterface
public interface EnvironmentProvider {
    
    String getAppId();
    
    String getAppChannel();
    
    String getDeviceId();
    
    Context getContext();
    
    String getAppName();
    
    String getPhoneNumber();
    
    int getVersionCode();
    
    String getToken();
    
    double getLatitude();
    
    double getLongitude();
    
    Activity getTopActivity();
    
    Activity getCurrentActivity();
    
    String getCityId();
    
    boolean isDebug();
    
    int getNetworkType();
    
    String getUserAgent();
    
    String getCountryCode();
    
    String getOsVersion();
    
    Session getSession();
}
