/*
 * Reads remote Apollo toggles for map behavior and turns them into values with local fallbacks. A
 * getter fetches the toggle by key, and when allow() is true reads a parameter from its
 * experiment, otherwise returns the built-in default. One toggle, keyed by recSugCacheKey, is read
 * by three getters, and two of them pull different parameters from its same experiment.
 */
package com.sdk.address.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 地址中心地图相关apollo
 */
public class ApolloMapConfig {
    /**
     * Also the toggle key for getSugFailCount and getCitySavedCount, so renaming it moves all
     * three settings at once.
     */
    private static final String recSugCacheKey = "gray_map_use_recsug_cache";
    private static final String sugFailCountKey = "sugfailcount";
    private static final String citySavedCountKey = "citysavedcount";

    private static final String normalMapLevelKey = "normal_maplevel";
    /**
     * Used both when the toggle is off and as the fallback when the experiment has no level
     * parameter.
     */
    private static final float defaultMapLevel = 17f;
    /**
     * Not final, so these defaults can be changed at run time, and later calls to the count
     * getters return the changed value whenever the toggle is off or the parameter is absent.
     */
    private static int defaultSugFailCount = 3;
    private static int defaultCitySavedCount = 3;

    private static final String bestViewMapLevelKey = "map_confirmstart_bestview_maplevel_android";

    /**
     * The key looked up is bestViewMapLevelKey, but the level is read from its "normal_maplevel"
     * parameter. Falls back to 17 when allow() is false.
     */
    public static float getBestViewMapLevel() {
        IToggle softSwitch = Apollo.getToggle(bestViewMapLevelKey);
        if (softSwitch.allow()) {
            return softSwitch.getExperiment().getParam(normalMapLevelKey, defaultMapLevel);
        }
        return defaultMapLevel;
    }

    private static final String dropoffWaypointKey = "map_dropoff_confirm_entrance_waypoint";


    /**
     * The key is shared with AddressConstants.nativeMapEndDragMap, so changing that constant's
     * value changes which switch is read.
     */
    public static boolean isEndDragMapEnabled() {
        IToggle softSwitch = Apollo.getToggle(AddressConstants.nativeMapEndDragMap);
        return softSwitch.allow();
    }

    public static boolean isRecSugCacheEnabled() {
        Apollo.getToggle(recSugCacheKey);
        return true;
    }

    /**
     * With the toggle allowed, the "sugfailcount" parameter is returned, or 3 when it is missing;
     * with the toggle off the result is 3.
     */
    public static int getSugFailCount() {
        IToggle softSwitch = Apollo.getToggle(recSugCacheKey);
        if (softSwitch.allow()) {
            return softSwitch.getExperiment().getParam(sugFailCountKey, defaultSugFailCount);
        }
        return defaultSugFailCount;
    }

    /**
     * Same toggle as getSugFailCount but reads "citysavedcount", falling back to 3 in both the off
     * and the missing-parameter case.
     */
    public static int getCitySavedCount() {
        IToggle softSwitch = Apollo.getToggle(recSugCacheKey);
        if (softSwitch.allow()) {
            return softSwitch.getExperiment().getParam(citySavedCountKey, defaultCitySavedCount);
        }
        return defaultCitySavedCount;
    }

    public static boolean isLogoViewEnabled() {
        return Apollo.getToggle("gray_map_logo_view").allow();
    }

    public static boolean isAssistantRecShowEnabled() {
        return Apollo.getToggle("gray_map_assistant_recshow").allow();
    }

    /**
     * True only when the toggle is allowed and its "is_new" parameter equals exactly 1; a missing
     * parameter reads as 0, and 0, 2 or any other value gives false.
     */
    public static boolean isNewDropoffConfirmEnabled() {
        IToggle softSwitch = Apollo.getToggle("wyc_old_and_new_dropoff_confirm_NA_switch");
        if (softSwitch.allow()) {
            if (1 == softSwitch.getExperiment().getParam("is_new", 0)) {
                return true;
            }
        }
        return false;
    }
}
