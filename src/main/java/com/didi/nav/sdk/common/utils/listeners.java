package com.didi.nav.sdk.common.utils;

/** The navigation log under the name ApolloControl calls it by; writes through NaviLog. */
class listeners {
    static void info(String tag, String msg) {
        NaviLog.info(tag, msg);
    }
}
