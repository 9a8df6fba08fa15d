/*
 * Sets Apollo toggles with parameters and checks how ApolloMapConfig turns them into map settings
 * and feature switches. It also checks the defaults used when a toggle is off or not set.
 */
package com.sdk.address.util;

import static org.junit.Assert.*;

import com.didichuxing.apollo.sdk.Apollo;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApolloMapConfigTest {
    @After
    public void reset() {
        // Toggles are process-wide, so they are reset after every test to keep one test's settings
        // out of the next.
        Apollo.reset();
    }

    @Test
    public void togglesAndTheirParamsDriveTheSettings() {
        Apollo.setToggle("map_confirmstart_bestview_maplevel_android", true, "g", Map.of("normal_maplevel", 15.5));
        Apollo.setToggle("gray_map_use_recsug_cache", true, "g", Map.of("sugfailcount", 5));
        // A toggle with no parameters is enough for a plain on/off switch.
        Apollo.setToggle("native_map_end_drag_map", true, "g", null);
        Apollo.setToggle("wyc_old_and_new_dropoff_confirm_NA_switch", true, "g", Map.of("is_new", 1));
        assertEquals(15.5f, ApolloMapConfig.getBestViewMapLevel(), 0f);
        assertEquals(5, ApolloMapConfig.getSugFailCount());
        // No toggle is set for this count, so 3 is its default.
        assertEquals(3, ApolloMapConfig.getCitySavedCount());
        assertTrue(ApolloMapConfig.isEndDragMapEnabled());
        assertTrue(ApolloMapConfig.isNewDropoffConfirmEnabled());
        assertFalse(ApolloMapConfig.isLogoViewEnabled());
    }

    @Test
    public void offTogglesGiveTheDefaults() {
        Apollo.setToggle("map_confirmstart_bestview_maplevel_android", false, "g", Map.of("normal_maplevel", 15.5));
        Apollo.setToggle("wyc_old_and_new_dropoff_confirm_NA_switch", true, "g", Map.of("is_new", 2));
        // With the toggle off, its parameter is ignored and 17 is used. is_new must equal 1, so 2
        // leaves the new dropoff confirm disabled.
        assertEquals(17f, ApolloMapConfig.getBestViewMapLevel(), 0f);
        assertEquals(3, ApolloMapConfig.getSugFailCount());
        assertFalse(ApolloMapConfig.isNewDropoffConfirmEnabled());
        assertFalse(ApolloMapConfig.isAssistantRecShowEnabled());
        // The rec-sug cache reads as enabled even though this test sets no toggle for it.
        assertTrue(ApolloMapConfig.isRecSugCacheEnabled());
    }
}
