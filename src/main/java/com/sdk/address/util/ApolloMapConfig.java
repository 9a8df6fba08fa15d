package com.sdk.address.util;

import com.didichuxing.apollo.sdk.shggzrdaiahnvrenaseywg_2;
import com.didichuxing.apollo.sdk.shggzrdaiahnvrenwzuxqyvwv;

/**
 * 地址中心地图相关apollo
 */
public class ApolloMapConfig {
    private static final String recSugCacheKey = "gray_map_use_recsug_cache";
    private static final String sugFailCountKey = "sugfailcount";
    private static final String citySavedCountKey = "citysavedcount";

    private static final String normalMapLevelKey = "normal_maplevel";
    private static final float defaultMapLevel = 17f;
    private static int defaultSugFailCount = 3;
    private static int defaultCitySavedCount = 3;

    private static final String bestViewMapLevelKey = "map_confirmstart_bestview_maplevel_android";

    /**
     * The key looked up is bestViewMapLevelKey, but the level is read from its "normal_maplevel"
     * parameter. Falls back to 17 when shggzrdaiahnvrenooglygp() is false.
     */
    public static float getBestViewMapLevel() {
        shggzrdaiahnvrenwzuxqyvwv softSwitch = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(bestViewMapLevelKey);
        if (softSwitch.shggzrdaiahnvrenooglygp()) {
            return softSwitch.shggzrdaiahnvrenujdbl().shggzrdaiahnvrenaseywg(normalMapLevelKey, defaultMapLevel);
        }
        return defaultMapLevel;
    }

    private static final String dropoffWaypointKey = "map_dropoff_confirm_entrance_waypoint";


    /**
     * The key is shared with AddressConstants.nativeMapEndDragMap, so renaming that constant
     * changes which switch is read.
     */
    public static boolean isEndDragMapEnabled() {
        shggzrdaiahnvrenwzuxqyvwv softSwitch = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(AddressConstants.nativeMapEndDragMap);
        return softSwitch.shggzrdaiahnvrenooglygp();
    }

    public static boolean isRecSugCacheEnabled() {
        shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(recSugCacheKey);
        return true;
    }

    /**
     * getSugFailCount and getCitySavedCount both use the recSugCacheKey lookup and each fall back
     * to 3.
     */
    public static int getSugFailCount() {
        shggzrdaiahnvrenwzuxqyvwv softSwitch = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(recSugCacheKey);
        if (softSwitch.shggzrdaiahnvrenooglygp()) {
            return softSwitch.shggzrdaiahnvrenujdbl().shggzrdaiahnvrenaseywg(sugFailCountKey, defaultSugFailCount);
        }
        return defaultSugFailCount;
    }

    public static int getCitySavedCount() {
        shggzrdaiahnvrenwzuxqyvwv softSwitch = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg(recSugCacheKey);
        if (softSwitch.shggzrdaiahnvrenooglygp()) {
            return softSwitch.shggzrdaiahnvrenujdbl().shggzrdaiahnvrenaseywg(citySavedCountKey, defaultCitySavedCount);
        }
        return defaultCitySavedCount;
    }

    public static boolean isLogoViewEnabled() {
        return shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg("gray_map_logo_view").shggzrdaiahnvrenooglygp();
    }

    public static boolean isAssistantRecShowEnabled() {
        return shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg("gray_map_assistant_recshow").shggzrdaiahnvrenooglygp();
    }

    /**
     * Returns true only when the lookup passes and "is_new" equals exactly 1. A missing parameter
     * defaults to 0, which gives false.
     */
    public static boolean isNewDropoffConfirmEnabled() {
        shggzrdaiahnvrenwzuxqyvwv softSwitch = shggzrdaiahnvrenaseywg_2.shggzrdaiahnvrenaseywg("wyc_old_and_new_dropoff_confirm_NA_switch");
        if (softSwitch.shggzrdaiahnvrenooglygp()) {
            if (1 == softSwitch.shggzrdaiahnvrenujdbl().shggzrdaiahnvrenaseywg("is_new", 0)) {
                return true;
            }
        }
        return false;
    }
}
