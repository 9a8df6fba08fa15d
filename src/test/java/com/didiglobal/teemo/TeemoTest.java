/*
 * Checks Teemo's network-type tracking and its IPv6-only detection. The first test resets Teemo's
 * private inited flag by reflection and inits with the test Application. It then registers a
 * listener and drives the shadowed ConnectivityManager's callbacks with Wi-Fi capabilities. The
 * other two tests feed hand-built LinkProperties to DnsServersUtil and DNS64Utils and read the
 * summary line DNS64Utils logs under the Teemo tag, one line per update.
 */
package com.didiglobal.teemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.IpPrefix;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import com.didiglobal.teemo.ipstack.BizConfig;
import com.didiglobal.teemo.ipstack.DNS64Utils;
import com.didiglobal.teemo.ipstack.DnsServersUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class TeemoTest {

    @Test
    public void networkChangeReachesListenersFromTheAppStart() throws Exception {
        // Teemo is a process-wide object: an earlier test's app may have started it, so start it
        // again for this test's Application as DriverApplication.onCreate does.
        java.lang.reflect.Field inited = Teemo.class.getDeclaredField("inited");
        inited.setAccessible(true);
        // A new AtomicBoolean(false) replaces the field, so init does not find itself already
        // done.
        inited.set(Teemo.INSTANCE, new java.util.concurrent.atomic.AtomicBoolean(false));
        Teemo.INSTANCE.init(RuntimeEnvironment.getApplication());
        List<Teemo.NetEvent> events = new ArrayList<>();
        Teemo.addNetListener(events::add); // threw ClassCastException before the listener set was mended
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Both the shadow's stored capabilities and the callback argument report Wi-Fi for the
        // active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // Every callback registered with the shadowed manager is invoked, including any Teemo
        // registered in init; this single change must yield exactly one listener event.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
        }
        assertEquals(Teemo.TYPE_WIFI, Teemo.netType());
        assertEquals(1, events.size());
        assertEquals(Teemo.TYPE_WIFI, events.get(0).getNewType());
        // Only checks that the stack label is one of the four values, not which one.
        assertTrue(Teemo.INSTANCE.ipStackStr().matches("IPv4|IPv6|Dual|None"));
    }

    @Test
    public void ipv6OnlyCheckUsesRoutesAndDnsServers() {
        LinkProperties lp = new LinkProperties();
        // A lone IPv6 default route plus these two DNS servers makes isIPv6Only true.
        lp.addRoute(new RouteInfo(new IpPrefix("::/0"), null, null, RouteInfo.RTN_UNICAST));
        lp.addDnsServer(InetAddresses.parseNumericAddress("8.8.8.8"));
        lp.addDnsServer(InetAddresses.parseNumericAddress("2001:db8::53"));
        assertTrue(DnsServersUtil.INSTANCE.isIPv6Only(lp));
        DNS64Utils.INSTANCE.update(lp);
        // Route and DNS checks pass, but with no prefix found prefixValid is false while a prefix
        // is required by default.
        assertEquals("route=true dns=true prefixValid=false prefix=null flag=0 message=",
                ShadowLog.getLogsForTag("Teemo").get(0).msg);

        lp.addDnsServer(InetAddresses.parseNumericAddress("10.0.0.53"));
        // A third, IPv4 DNS server turns the IPv6-only check false.
        assertFalse(DnsServersUtil.INSTANCE.isIPv6Only(lp));
        lp.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), null, null, RouteInfo.RTN_UNICAST));
        DNS64Utils.INSTANCE.update(lp);
        // With an IPv4 default route added, the route check fails and dns is logged as null, so
        // the DNS check is not evaluated.
        assertEquals("route=false dns=null prefixValid=false prefix=null flag=0 message=",
                ShadowLog.getLogsForTag("Teemo").get(1).msg);
    }

    @Test
    public void prefixNotRequiredCountsAsValid() {
        LinkProperties lp = new LinkProperties();
        lp.addRoute(new RouteInfo(new IpPrefix("::/0"), null, null, RouteInfo.RTN_UNICAST));
        lp.addDnsServer(InetAddresses.parseNumericAddress("2001:db8::53"));
        // Turned off only for this update and restored in finally so later tests still require a
        // prefix.
        BizConfig.INSTANCE.setPrefixRequired(false);
        try {
            DNS64Utils.INSTANCE.update(lp);
        } finally {
            BizConfig.INSTANCE.setPrefixRequired(true);
        }
        // With no prefix required, prefixValid is true even though prefix is still null.
        assertEquals("route=true dns=true prefixValid=true prefix=null flag=0 message=",
                ShadowLog.getLogsForTag("Teemo").get(0).msg);
    }
}
