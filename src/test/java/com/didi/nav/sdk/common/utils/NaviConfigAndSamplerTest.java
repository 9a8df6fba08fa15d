/*
 * Covers ApolloControl's toggle-backed navigation settings and OmegaSampler's event builder and
 * sampling helpers. setUp clears recorded events and Apollo toggles so that each test starts from
 * defaults. The config test reads every value with no toggles, then sets toggles and reads again.
 * The sampler test checks that each track or report call records one event and that rates gate as
 * percent or per mille.
 */
package com.didi.nav.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaviConfigAndSamplerTest {
    @Before
    public void setUp() {
        Omega.clearEvents();
        Apollo.reset();
    }

    private Event last() {
        List<Event> events = Omega.events();
        return events.get(events.size() - 1);
    }

    @Test
    public void configGatesFallBackUntilToggleAllows() {
        // With no toggles the yaw config is not allowed and the getters return built-in defaults,
        // such as speed 270 and sunset "10".
        ApolloControl.YawConfig off = ApolloControl.getYawConfig();
        assertFalse(off.allow);
        assertEquals(270, ApolloControl.getVoiceSdkSpeed());
        assertEquals("10", ApolloControl.getSunsetTime());
        assertFalse(ApolloControl.isCustomStatusBarEnabled());
        assertFalse(ApolloControl.isUsePoiIdEnabled());

        // Only confidence1 is given, yet confidence2 still reads 75, so params left out keep their
        // defaults while allow follows the toggle.
        Apollo.setToggle("hw_navi_main_side_yaw_config", true, "g", Map.of("confidence1", 80));
        // The dia version comes from a separate toggle but ends up in the same YawConfig.
        Apollo.setToggle("hw_navi_mm_config", true, "g", Map.of("dia_version", 3));
        Apollo.setToggle("Hawaii_voice_sdk_speed", true, "g", Map.of("oneWordCostTime", 200));
        // The string "1" for isEnable turns render clipping on.
        Apollo.setToggle("hawaii_ios_map_render_clip_control", true, "g", Map.of("isEnable", "1"));
        // A devi_popup value of the string "true" still leaves the popup flag false.
        Apollo.setToggle("map_route_devi_pop", true, "g", Map.of("devi_popup", "true"));
        Apollo.setToggle("map_navi_hmi_day_night_changetime", true, "g", Map.of("sunset_time", "19:30"));
        ApolloControl.YawConfig on = ApolloControl.getYawConfig();
        assertTrue(on.allow);
        assertEquals(80, on.confidence1);
        assertEquals(75, on.confidence2);
        assertEquals(3, on.diaVersion);
        assertEquals(200, ApolloControl.getVoiceSdkSpeed());
        assertTrue(ApolloControl.isRenderClipEnabled());
        assertFalse(ApolloControl.isRouteDeviPopupEnabled());
        assertEquals("19:30", ApolloControl.getSunsetTime());
        // Sunrise has no param set and keeps its default even though the day/night toggle is on.
        assertEquals("10", ApolloControl.getSunriseTime());
    }

    @Test
    public void sampledBuilderTracksEachCallAndGatesByRate() {
        OmegaSampler.EventBuilder b = OmegaSampler.newEvent("e1").put("k", 1);
        b.track();
        // Changing the attrs after track() does not alter the first recorded event: it still shows
        // k=1, while the report() event shows 2.
        b.getAttrs().put("k", 2);
        b.report();
        assertEquals(2, Omega.events().size());
        assertEquals(1, Omega.events().get(0).getAttr("k"));
        assertEquals(2, last().getAttr("k"));
        // 100 percent samples and 0 percent does not; -1 per mille does not either.
        assertTrue(OmegaSampler.sampleByPercent(100));
        assertFalse(OmegaSampler.sampleByPercent(0));
        assertFalse(OmegaSampler.sampleByPermille(-1));
        int hits = 0;
        // 2000 draws at 30 percent expect about 600 hits, and the 450 to 750 window allows for
        // random spread.
        for (int i = 0; i < 2000; i++) if (OmegaSampler.sampleByPercent(30)) hits++;
        assertTrue("hits " + hits, hits > 450 && hits < 750);
    }
}
