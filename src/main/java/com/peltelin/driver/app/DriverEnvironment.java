/*
 * Answers the SDK's environment queries with values read at call time from app-wide singletons.
 * GrabConfig supplies the app id, UserSession the phone, ticket and login, LocationInfo the
 * position and city, and AppStateHelper the foreground activity. The Context from ContextHelper
 * feeds the name, version, device id, debug flag and network state. Nothing is cached, so each
 * getter reflects the moment it is called. Only getAppName and isDebug guard against a missing
 * Context, returning null and false.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.didi.sdk.business.api.AppStateHelper;
import com.didi.sdk.business.api.GrabConfig;
import com.didi.sdk.business.api.LocationInfo;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.environment.EnvironmentProvider;
import com.didi.sdk.business.api.environment.Session;
import com.didi.sdk.foundation.tools.ContextHelper;
import com.didichuxing.security.safecollector.DeviceInfo;
import com.peltelin.driver.util.ServiceUtil;

import java.util.Locale;

/**
 * The app's {@link EnvironmentProvider} (registered in META-INF/services for the SPI loader): answers
 * from the app's state of the moment: context and activities, session, location, package.
 */
public class DriverEnvironment implements EnvironmentProvider {

    @Override
    public String getAppId() {
        return GrabConfig.getInstance().getAppId();
    }

    @Override
    public String getAppChannel() {
        // The channel is fixed for every build; it is not read from the package or the manifest.
        return "official";
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId(getContext());
    }

    @Override
    public Context getContext() {
        return ContextHelper.getContext();
    }

    @Override
    public String getAppName() {
        Context c = getContext();
        // The label comes from the installed package's application info, so a localized app name
        // follows the device language.
        return c == null ? null : String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    @Override
    public String getPhoneNumber() {
        return UserSession.getInstance().getPhone();
    }

    @Override
    public int getVersionCode() {
        return DeviceInfo.getAppVersionCode(getContext());
    }

    @Override
    public String getToken() {
        // The session ticket serves as the request token; it is the same value getSession packs
        // into a Session.
        return UserSession.getInstance().getTicket();
    }

    @Override
    public double getLatitude() {
        return LocationInfo.getInstance().getLat();
    }

    @Override
    public double getLongitude() {
        return LocationInfo.getInstance().getLng();
    }

    @Override
    public Activity getTopActivity() {
        // Top and current activity are the same value here, both the activity AppStateHelper
        // tracks as current.
        return AppStateHelper.getInstance().getCurrentActivity();
    }

    @Override
    public Activity getCurrentActivity() {
        return AppStateHelper.getInstance().getCurrentActivity();
    }

    @Override
    public String getCityId() {
        return LocationInfo.getInstance().getCityId();
    }

    @Override
    public boolean isDebug() {
        Context c = getContext();
        // True only when the installed package carries the debuggable flag, regardless of how the
        // flag was set.
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** ConnectivityManager's type of the active network (TYPE_WIFI, TYPE_MOBILE, ...), -1 when offline. */
    @Override
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ServiceUtil.getSystemService(getContext(),
                Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting also yields -1, not its type.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    @Override
    public String getUserAgent() {
        // The JVM's http.agent property; it is null when the system never set it.
        return System.getProperty("http.agent");
    }

    @Override
    public String getCountryCode() {
        // Region of the default locale; it is an empty string when the locale has no country.
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public Session getSession() {
        UserSession s = UserSession.getInstance();
        // A logged-out user yields null rather than a Session with empty fields, so callers must
        // null-check.
        return s.isLogin() ? new Session(s.getUid(), s.getPhone(), s.getTicket()) : null;
    }
}
