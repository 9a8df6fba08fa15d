/*
 * Drives LocationReportTrackUtil with the error-report toggle on and a count-down of 3, then with
 * it off, and counts the recorded analytics events. The one error before resetLocReportErrCount is
 * discarded. Of the four errors after the reset, only the third yields an event, carrying that
 * failure's error type. Switching the toggle off stops further events without any reset.
 */
package com.didi.sdk.business.core.locationreport.utils;

import static org.junit.Assert.assertEquals;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** with the Apollo toggle on, every n-th report failure since the last reset is tracked; the toggle's changes apply at once. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTrackUtilTest {

    @Test
    public void failuresAreCountedDownToTheEvent() {
        Apollo.setToggle("kfdriver_mixing_err_report", true, "exp", Map.of("loc_report_err_count_down", 3));
        Omega.clearEvents();

        // This error is counted, but the reset clears it, so it does not add to the failures
        // below.
        LocationReportTrackUtil.trackLocReportErr(LocationReportTrackUtil.ERR_TYPE_LOC_EMPTY);
        LocationReportTrackUtil.resetLocReportErrCount();
        // Four failures with a count-down of 3: the third emits the single event and the fourth
        // starts a new round.
        for (int i = 0; i < 4; i++) {
            LocationReportTrackUtil.trackLocReportErr(LocationReportTrackUtil.ERR_TYPE_REPORT_EXCEPTION);
        }
        List<Event> events = Omega.events();
        assertEquals(1, events.size());
        assertEquals("tech_loc_report_fail", events.get(0).getEventId());
        assertEquals(Map.of("err_type", LocationReportTrackUtil.ERR_TYPE_REPORT_EXCEPTION), events.get(0).getAllAttrs());

        Apollo.setToggle("kfdriver_mixing_err_report", false, "exp", Map.of("loc_report_err_count_down", 3));
        // These three failures would complete another round, so the unchanged count of 1 shows
        // that turning the toggle off stops tracking.
        for (int i = 0; i < 3; i++) {
            LocationReportTrackUtil.trackLocReportErr(LocationReportTrackUtil.ERR_TYPE_REPORT_EXCEPTION);
        }
        assertEquals(1, Omega.events().size());
    }
}
