/*
 * Checks that the payment-sign tracker sends its events to the Omega event log with the logged-in
 * passenger and the current city added, and that trackError turns only some error codes into
 * events. setUp clears the recorded events and fixes the session uid and city, so each test reads
 * a known state starting at index 0 of Omega.events().
 */
package com.didi.payment.sign.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.LocationInfo;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaySignTrackerTest {
    @Before
    public void setUp() {
        // Events left by an earlier test would otherwise shift the indexes read below.
        Omega.clearEvents();
        UserSession.getInstance().login("u42", "138", "tk");
        LocationInfo.getInstance().setCityId("7");
    }

    @Test
    public void eventCarriesPassengerAndCityOverwritingCallerValues() {
        Map<String, Object> params = new HashMap<>();
        // The caller's passenger_id loses to the session uid "u42", so the tracker's values are
        // written after the caller's map.
        params.put("passenger_id", "stale");
        // Keys the tracker does not set pass through as given, so channel_id stays the Integer 134
        // and does not become a string.
        params.put("channel_id", 134);
        Tracker.trackEventWithParams(RuntimeEnvironment.getApplication(), "kf_autopay_popup_sw", params);
        Event e = Omega.events().get(0);
        assertEquals("kf_autopay_popup_sw", e.getEventId());
        assertEquals("u42", e.getAttr("passenger_id"));
        assertEquals("7", e.getAttr("city_id"));
        assertEquals(134, e.getAttr("channel_id"));
    }

    @Test
    public void bindErrorsMapToChannelEventsAndOtherCodesSendNothing() {
        // Codes 133 and 134 give one event each, the wechat bind error first and then an alipay
        // one, and 135 gives none, so the count is 2; the message passed in is stored under
        // errMsg.
        Tracker.trackError(133, "declined");
        Tracker.trackError(134, "x");
        Tracker.trackError(135, "y");
        assertEquals(2, Omega.events().size());
        assertEquals(TrackingConstants.EventNames.passwordFreeWechatBindError, Omega.events().get(0).getEventId());
        assertEquals("declined", Omega.events().get(0).getAttr("errMsg"));
        assertTrue(Omega.events().get(1).getEventId().contains("alipay"));
    }
}
