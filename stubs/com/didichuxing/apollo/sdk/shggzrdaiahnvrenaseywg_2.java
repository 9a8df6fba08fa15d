// Stand-in for the Apollo SDK's entry class under its scrambled name (= Apollo): answers the calls to
// Apollo's toggle lookup.
package com.didichuxing.apollo.sdk;

public final class shggzrdaiahnvrenaseywg_2 {
    private shggzrdaiahnvrenaseywg_2() {
    }

    public static Toggle shggzrdaiahnvrenaseywg(String name) {
        return Apollo.getToggle(name);
    }

    public static Toggle shggzrdaiahnvrenaseywg(String name, boolean defaultAllow) {
        return Apollo.getToggle(name, defaultAllow);
    }
}
