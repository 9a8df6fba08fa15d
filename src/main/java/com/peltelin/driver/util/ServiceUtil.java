package com.peltelin.driver.util;

import android.content.Context;

import java.net.InetAddress;

/** Safe system-service and address look-ups. */
public final class ServiceUtil {
    private ServiceUtil() {
    }

    /** context.getSystemService(name), or null when the context is null or the look-up fails. */
    public static Object getSystemService(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The address as text, without an IPv6 scope ("%wlan0"); null for a null address. */
    public static String getHostAddress(InetAddress address) {
        if (address == null) {
            return null;
        }
        String host = address.getHostAddress();
        int scope = host == null ? -1 : host.indexOf('%');
        return scope < 0 ? host : host.substring(0, scope);
    }
}
