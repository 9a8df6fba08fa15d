// Stand-in for Teemo's native IP-stack probe (a JNI library, a device part): reads the machine's
// interfaces through java.net instead.
package com.didiglobal.teemo;

import android.content.Context;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class TeemoJni {

    public void init(Context context) {
    }

    /** 1: IPv4, 2: IPv6, 3: dual stack, 0: none, over the up, non-loopback interfaces. */
    public int netType() {
        boolean v4 = false;
        boolean v6 = false;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    v4 |= address instanceof Inet4Address;
                    v6 |= address instanceof Inet6Address && !address.isLinkLocalAddress();
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return (v4 ? 1 : 0) + (v6 ? 2 : 0);
    }
}
