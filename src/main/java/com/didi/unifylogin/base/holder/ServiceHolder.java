/*
 * Keeps one network client, config and session in static fields so any code in the process can
 * reach them without passing references. Setup must call each setter before the matching getter is
 * used, because unset fields stay null.
 */
package com.didi.unifylogin.base.holder;

import com.didi.unifylogin.base.config.Config;
import com.didi.unifylogin.base.net.NetClient;
import com.didi.unifylogin.base.net.Session;

/**
 * Static holder for the shared net client, config and session.
 */
public class ServiceHolder {

    private static NetClient netClient;
    private static Config config;
    private static Session session;

    public static NetClient getNetClient() {
        return netClient;
    }

    public static void setNetClient(NetClient netClient) {
        ServiceHolder.netClient = netClient;
    }

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config config) {
        ServiceHolder.config = config;
    }

    public static Session getSession() {
        return session;
    }

    /**
     * Replaces the session that every later getSession call returns.
     */
    public static void setSession(Session session) {
        ServiceHolder.session = session;
    }
}
