package com.didi.sdk.map.common.base.sensing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * String constants for event keys and language tags. The annotations keep SOURCE retention and
 * have no members, so nothing checks them at runtime.
 */
public class MapEventKeys {

    /**
     * Event type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventKeyType {

    }

    public static final String UNKNOWN = "unknown";

    // Default event type
    public static final String DEFAULT = "default";

    // Follow location event type
    public static final String FOLLOW_LOCATION = "follow_location";

    // Drag map event type
    public static final String DRAG_MAP = "drag_map";

    // Back to loc event type
    public static final String BACK_TO_LOC = "back_to_loc";

    // Order after start poi confirm event type
    public static final String ORDER_AFTER_START_POI_CONFIRM = "order_after_start_poi_confirm";

    // Change city event type
    public static final String CHANGE_CITY = "change_city";

    // Change language event type
    public static final String CHANGE_LANG = "change_lang";

    // Search poi event type
    public static final String SEARCH_POI = "search_poi";

    // Click poi event type
    public static final String CLICK_POI = "click_poi";

    // Sug poi event type
    public static final String SUG_POI = "sug_poi";

    // Loc poi invalid event type
    public static final String LOC_POI_INVALID = "loc_poi_invalid";

    // Change product event type
    public static final String CHANGE_PRODUCT = "change_product";

    // Change sub product event type
    public static final String CHANGE_SUB_PRODUCT = "change_sub_product";

    // Select function event type
    public static final String SELECT_FUNCTION = "select_function";

    // Click card list poi event type
    public static final String CLICK_CARD_LIST_POI = "click_card_list_poi";

    // Rec poi event type
    public static final String REC_POI = "rec_poi";

    // Rec tab head event type
    public static final String REC_TAB_HEAD = "rec_tab_head";

    // Sug list tail event type
    public static final String SUG_LIST_TAIL = "sug_list_tail";

    // Destination confirm mode event type
    public static final String DESTINATION_CONFIRM_MODE = "destination_confirm_mode";

    // Language
    public static final String LANG_EN_US = "en-US";
    /**
     * Language tags use a hyphen, not the underscore form that Locale.toString produces.
     */
    public static final String LANG_ZH_CN = "zh-CN";

    public static final String OPERATION_KEY = "operation_key";


    /**
     * 60 * 8 = 480 ms. The field is not final, so any code can reassign it at runtime.
     */
    public static long DURATION_MS = 60 * 8;

}
