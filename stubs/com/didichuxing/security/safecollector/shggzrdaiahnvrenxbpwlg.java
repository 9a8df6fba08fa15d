// Stand-in for the device-info collector under its scrambled name (sueimdcxn = getModel).
package com.didichuxing.security.safecollector;

public final class shggzrdaiahnvrenxbpwlg extends DeviceInfo {
    private shggzrdaiahnvrenxbpwlg() {
    }

    public static String shggzrdaiahnvrensueimdcxn() {
        return getModel();
    }
}
