/*
 * Exercises the remote config at startup and on login. The first test points NetClient at a local
 * MockWebServer and sets driver info before logging in. It then checks that the fetch sent on
 * login carries that info and that the served toggle becomes readable. The second test leaves the
 * server property unset and waits until both startup requests have logged a failure. Both tests
 * poll with short sleeps, because the requests and their results complete on other threads.
 */
package com.peltelin.driver.app.third.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ApolloClient;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.net.NetClient;
import com.didichuxing.apollo.sdk.Apollo;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app starts the remote config; a login change refetches it with the params of that moment.
 * Without driver.server.url, the start's config and grey-flag requests go to the hosts the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloInitHelperTest {

    @Test
    public void loginChangeRefetchesConfig() throws Exception {
        // Clears config state so the toggle starts at its default of false, which proves that the
        // later true can only come from the fetch.
        Apollo.reset();
        String toggle = "hhdriver_voice_collect_check_logic_control";
        assertEquals(false, ApolloClient.getInstance().getToggle(toggle, false).getValue());
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"" + toggle + "\":{\"allow\":1}}"));
            System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
            // The property and the driver info must be in place before login, because the fetch
            // that login triggers reads them at that moment; the test expects car_level L2 and pid
            // p9.
            DriverInfoService.getInstance().setDriverInfo("p9", "L2", "Wuhan");

            UserSession.getInstance().login("u9", "13900000000", "ticket-9");

            RecordedRequest fetch = server.takeRequest();
            assertTrue(fetch.getPath(), fetch.getPath().startsWith("/gulf_driver?"));
            assertEquals("L2", fetch.getRequestUrl().queryParameter("car_level"));
            assertEquals("p9", fetch.getRequestUrl().queryParameter("pid"));
            // Polls up to 200 times at 10 ms, about two seconds, because the response is applied
            // asynchronously after takeRequest returns.
            for (int i = 0; i < 200 && !ApolloClient.getInstance().getToggle(toggle, false).getValue(); i++) {
                Thread.sleep(10);
            }
            assertTrue(ApolloClient.getInstance().getToggle(toggle, false).getValue());
        } finally {
            // Clearing the property and resetting the config keeps this state from leaking into
            // other tests in the same JVM.
            System.clearProperty(NetClient.SERVER_PROPERTY);
            Apollo.reset();
        }
    }

    /**
     * True once any NetClient log line begins with the url followed by " failed".
     */
    private static boolean failedAt(String url) {
        return ShadowLog.getLogsForTag("NetClient").stream().anyMatch(l -> l.msg.startsWith(url + " failed"));
    }

    @Test
    public void startAsksNamedHostsWithoutServerSetting() throws Exception {
        String config = "https://apollo.example/gulf_driver";
        String grey = "https://api.driver.example/gulfstream/driver/v2/dGetGreyStyleConfig";
        // Polls up to 500 times at 10 ms, about five seconds, and stops early once both failures
        // are logged.
        for (int i = 0; i < 500 && !(failedAt(config) && failedAt(grey)); i++) {
            Thread.sleep(10);
        }
        assertTrue(failedAt(config));
        assertTrue(failedAt(grey));
    }
}
