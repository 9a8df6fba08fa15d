/*
 * Holds the address module's shared constants: bundle and intent keys, locale tags, switch names,
 * action strings prefixed sdk_address_, and small integer flags and page types. Every static final
 * primitive and String here is a compile-time constant, so other classes compile its value into
 * themselves and must be recompiled to see a change. The three ints declared without final are the
 * exception: they are mutable static state that is read at run time, and any code can reassign
 * them for the whole process.
 */
package com.sdk.address.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddressConstants {

    /**
     * Being a constant false, code in other classes guarded by this flag can be left out at
     * compile time, so turning it on means rebuilding those callers, not just this class.
     */
    public static final boolean debugEnabled = false;

    public static final boolean mockEnabled = false;


    /**
     * Short key names for passing address, code, rec and address type values; the receiving side
     * must use the same constants for lookups to match.
     */
    public static final String addrKey = "addr";
    public static final String codeKey = "code";
    public static final String recKey = "rec";
    public static final String addressTypeKey = "addressType";

    public static final String localeZhCn = "zh-CN";
    public static final String localeEnUs = "en-US";
    public static final String updateCompanyAddressAction = "sdk_address_update_company_address";
    public static final String sugSwitch = "sug_switch";
    public static final String recSwitch = "rec_switch";
    public static final String noResultSwitch = "noresult_switch";
    public static final String mapAddressTag = "map-address";
    public static final String topTabMapChooseType = "top_tab_map_choose_t";
    public static final String recMapChooseType = "rec_map_choose_t";
    public static final String sugMapChooseType = "sug_map_choose_t";
    public static final String sugBottomMapChooseType = "sug_bottom_map_choose_t";
    public static final String noSugMapChooseType = "no_sug_map_choose_t";
    public static final String enterPoiConfirmByAddressPage = "enter_poi_confirm_by_address_page";
    public static final String enterPoiConfirmByWayPointPage = "enter_poi_confirm_by_way_point_page";
    public static final String mapChooseTypeParam = "map_choose_type_param";
    public static final String mapDestinationModeParam = "map_destination_mode_param";
    public static final String nativeMapEndDragMap = "native_map_end_drag_map";

    /**
     * addressPageType, entranceFlagTwo and pageTypeTwo all hold 2 but are separate constants, so
     * changing one leaves the other two alone.
     */
    public static final int addressPageType = 2;
    public static final int entranceFlagTwo = 2;
    public static final int pageTypeTwo = 2;

    /**
     * SOURCE retention means the compiler discards this annotation, so it never reaches class
     * files and cannot be found through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnly {
    }

    public static final int entranceFlagOne = 1;
    /**
     * defaultFlag and dropoffFlag are defined from entranceFlagOne, so all three equal 1 and
     * change together if entranceFlagOne changes.
     */
    public static final int defaultFlag = entranceFlagOne;
    public static final int dropoffFlag = entranceFlagOne;


    /**
     * Not final, unlike everything above: these start at 3, 1 and 2, can be reassigned at run
     * time, and every reader then sees the new value.
     */
    public static int mapLevelMode = 3;
    public static int mapChooseSource = 1;
    public static int sugRetryCount = 2;

    public static final String SEARCH_RECORD_SWITCH = "SEARCH_RECORD_SWITCH";


    /**
     * rec页左侧拖拽事件
     */
    public static final String recLeftDragAction = "sdk_address_rec_left_drag_action";
    /**
     * 结束sug页面的广播
     */
    public static final String finishSugActivityAction = "sdk_address_finish_sug_activity";

    public static final String topTipSearchEntrance = "top_tip_content_search_entrance";


    /**
     * 退出登录的广播
     */
    public static final String logoutBroadcastAction = "sdk_address_logout_broadcast_action";


    /**
     * 地址选择后的广播
     */
    public static final String addressSelectedAction = "sdk_address_address_selected_action";

    /**
     * 出发地选择后的广播
     */
    public static final String departureSelectedAction = "sdk_address_departure_selected_action";

    /**
     * 家和公司地址选择后的广播
     */
    public static final String homeAndCompanySelectedAction = "sdk_address_home_and_company_selected_action";

    /**
     * 城市选择后的广播
     */
    public static final String citySelectedAction = "sdk_address_city_selected_action";

    /**
     * 城市选择后，内部使用的广播
     * cityForInnerSelectedAction differs from citySelectedAction only by its suffix, so receivers
     * of one do not get the other.
     */
    public final static String cityForInnerSelectedAction = "sdk_address_city_selected_action_for_inner";

}
