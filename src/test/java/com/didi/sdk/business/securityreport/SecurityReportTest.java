/*
 * Loads the SecurityReportService implementation through the SPI ServiceLoader and checks that,
 * while a user is signed in, reports reach SecurityWrapper as "event:value:uid" strings. A
 * security client-check push sent through BroadOrderPagesTest.push records its event with null as
 * the value and leaves the wrapper started. After logout, a grab-order report leaves no trace
 * among the recorded events.
 */
package com.didi.sdk.business.securityreport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.broadorder.BroadOrderPagesTest;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.SecurityCommonClientCheckReq;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The adapter registered with the SPI loader, initialised at the app's start, reports to the security SDK. */
@RunWith(RobolectricTestRunner.class)
public class SecurityReportTest {

    @Test
    public void reportsOfSignedInDriverReachSdkAndServerCheckStartsIt() {
        SecurityReportService service = ServiceLoader.load(SecurityReportService.class).get();
        // Login happens before any report, and the uid u9 becomes the last part of each recorded
        // string.
        UserSession.getInstance().login("u9", "137", "t9");
        service.reportRefuseOrder("s1");
        BroadOrderPagesTest.push(PushMessageType.kPushMessageTypeSecurityCommonClientCheckReq,
                new SecurityCommonClientCheckReq.Builder().event("check_env").build());
        assertTrue(SecurityWrapper.getReportedEvents().contains("event_refuse_order:s1:u9"));
        assertTrue(SecurityWrapper.getReportedEvents().contains("check_env:null:u9"));
        assertTrue(SecurityWrapper.isStarted());

        UserSession.getInstance().logout(); // no ticket: the SDK takes no report
        service.reportGrabOrder("s2");
        // Searches the whole recorded list as text, so any entry carrying s2 fails the test.
        assertFalse(SecurityWrapper.getReportedEvents().toString().contains("s2"));
    }
}
