/*
 * Carries the request and display settings for a POI selection page: city, address type, page and
 * source identifiers, display flags, start, end and waypoint pairs, and the host callbacks for
 * location, search text, common addresses and user info. The host fills the public fields before
 * use. buildRequestParams then builds the request map from the shared CommonParam values plus the
 * user token, user id and search flag. copyParam and clone produce a copy through super.clone, and
 * isStartPoiValid and isEndPoiValid delegate to PoiSelectPointPair to tell whether each endpoint
 * holds a valid RpcPoi.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The C type argument fixes the element type of the city list held through setCities and
 * getCities.
 */
public class PoiSelectParam<A, C> extends CommonParam implements Cloneable {

    private static final long serialVersionUID = 1743290509223551494L;

    /*----------扩展字段条目,这部分是基础字段无法通用的--------*/
    public final static String EXTRA_ADDRESS_PARAM              = "ExtraAddressParam"; //用于个人地址页传递个人地址的参数
    /*----------扩展字段条目----------*/

    public @interface PlaceType {
    }

    /**
     * Default for placeType, so placeType starts at 8 unless the host assigns it.
     */
    public static final int PLACE_TYPE_DEFAULT = 8;

    /**
     * SourceType and AddressType are kept only in source, so they guide tooling and readers but
     * are absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressType {
    }

    public String businessType = "";

    public int isHomeAndCompanySet = 0;

    public boolean hideHomeCompany = false;

    public String currentTraceId = "";

    public String textSearchSessionID = "";

    /**
     * Put into the request map as is_search only when greater than zero; the default 0 leaves the
     * key out.
     */
    public int isSearch = 0;

    public LocationCallback managerCallback;

    public SearchTextCallback searchTextCallback;

    public CommonAddressCallback commonAddressCallback;

    public String confirmEntrancePage;

    public String entrancePageId;

    public boolean isNeedEnableClickCityTopTab = false;

    public static final String SOURCE_HOMEPAGE = "homepage";
    public static final String SOURCE_HOMEPAGE_NOMAP = "homepage_nomap";
    public static final String SOURCE_SMALL_MAP_HOMEPAGE = "smallmaphomepage";
    public static final String SOURCE_INDV_DESTINATION = "indvdestination";
    public static final String SOURCE_INDV_PICKUP = "indvpickup";
    public static final String SOURCE_COMPANY = "company";
    public static final String SOURCE_HOME = "home";
    public static final String SOURCE_YUEGANG = "yuegang";
    public static final String SOURCE_INTERCITY_CARPOOL = "intercity_carpool";
    public static final String SOURCE_PICKUP_CONFIRM = "pickupconfirm";
    public static final String SOURCE_DROPOFF_CONFIRM = "dropoff_confirm";
    public static final String SOURCE_DROPOFF_CONFIRM_LIST = "dropoff_confirm_list";
    public static final String SOURCE_PICKUP_CONFIRM_LIST = "pickupconfirm_list";
    public static final String SOURCE_TRIP_ASSISTANT = "trip_assistant";
    public static final String SOURCE_SELECT_DROPOFF_MAP = "select_dropoff_map";
    public static final String SOURCE_CONFIRM_PAGE = "confirmpage";
    public static final String SOURCE_SFC_HOMEPAGE = "sfchomepage";
    public static final String SOURCE_PICK_AIRPORT = "pick_airport";
    public static final String SOURCE_SFC_CONFIRM_PAGE = "sfcconfirmpage";
    public static final String SOURCE_PINCHECHE = "pincheche";
    public static final String SOURCE_BUSINESS_CAR = "business_car";
    public static final String SOURCE_DISABLE_CAR = "disable_car";
    public static final String SOURCE_BABY_CAR = "baby_car";
    public static final String SOURCE_ADDRESS = "address";
    public static final String SOURCE_BOOK = "book";
    public static final String SOURCE_WAYPOINT = "waypoint";
    public static final String SOURCE_DROP_AIRPORT = "drop_ariport";
    public static final String SOURCE_CHANGE = "change";
    public static final String SOURCE_CALL_CAR = "call_car";
    public static final String SOURCE_AIRPORT_DESTINATION = "airport_destination";

    /**
     * 下单接口的service type
     */
    public String order_type = "0";

    /**
     * 地址插入类型
     */
    public int addressType = ADDRESS_TYPE_DEPARTURE;

    /**
     * Values for addressType; a new instance starts as ADDRESS_TYPE_DEPARTURE, which is 1.
     */
    public static final int ADDRESS_TYPE_NONE = 0;
    public static final int ADDRESS_TYPE_DEPARTURE = 1;
    public static final int ADDRESS_TYPE_DESTINATION = 2;

    /**
     * 是否显示地址输入框切换入口
     */
    public boolean showAddressSwitch = true;

    /**
     * 请求传入城市id
     */
    public int city_id;
    /**
     * 请求传入城市name
     */
    public String city_name;

    /**
     * 是否弹出城市选择的搜索框
     */
    public boolean isSearchCityMode = false;

    public String mansearch;

    public boolean isSupportRespectOldMode = false;

    public String query;

    public String is_test;

    public String is_no_cache;

    public boolean isShowCityIndexControlView = true;

    /**
     * Values for headerShowType, whose default 0 matches neither constant.
     */
    public static final int HEADER_SHOW_TYPE_2 = 2;
    public static final int HEADER_SHOW_TYPE_3 = 3;

    public int headerShowType = 0;

    /**
     * cityList字段
     */
    private ArrayList<C> cities;

    /**
     * Keeps the caller's list reference, so later changes to that list show through getCities.
     */
    public void setCities(ArrayList<C> arrayList) {
        this.cities = arrayList;
    }

    /**
     * 获取cityList
     */
    public ArrayList<C> getCities() {
        // Returns null until setCities has been called.
        return this.cities;
    }

    /**
     * 推荐信息
     */
    public ArrayList<RpcPoi> recommends;

    public String searchHint;

    /**
     * 是否可以点击城市切换，默认开启
     */
    public boolean canSelectCity = true;
    /**
     * 是否展示城市切换按钮
     */
    public boolean showSelectCity = true;

    public boolean showCommonAddress = true;

    public boolean isCrossCity = false;

    public boolean showAllCity = false;

    public int placeType = PLACE_TYPE_DEFAULT;

    public int isNeedCommon = 0;

    /**
     * 页面类型
     */
    public int requestPageNum;

    /**
     * Several page names share a number: 1A, 1B, 1C, 1D and 1E are all 1; 2B, 2 and 2C are 2; 3A
     * and 3B are 3; 4B, 4C and 4 are 4. Comparing requestPageNum against them therefore tells only
     * the group apart.
     */
    public static final int PAGE_TYPE_1A = 1;//1A
    public static final int PAGE_TYPE_1B = 1;//1B
    public static final int PAGE_TYPE_1C = 1;//1C
    public static final int PAGE_TYPE_1D = 1;//1D
    public static final int PAGE_TYPE_2B = 2;//2B
    public static final int PAGE_TYPE_1E = 1;//1E
    public static final int PAGE_TYPE_3A = 3;//3A
    public static final int PAGE_TYPE_2 = 2;
    public static final int PAGE_TYPE_3B = 3;
    public static final int PAGE_TYPE_4B = 4;
    public static final int PAGE_TYPE_4C = 4;
    public static final int PAGE_TYPE_4 = 4;
    public static final int PAGE_TYPE_2C = 2;
    public static final int PAGE_TYPE_5 = 5;


    public boolean isDisplayTrafficReport = true;

    /**
     * 页面场景
     */
    public String requestScene;

    public String assist;

    public int entranceDepartureConfirmPageType;

    public int selectTime;

    /**
     * 用户信息回调
     */
    public UserInfoCallback userInfoCallback;

    public CommonAddressControlType commonAddressControlType;

    public int toastTextRes = 0;

    public boolean isUseStationCardInConfirmPage = true;

    /**
     * 是否使用v5版本更新的样式
     */
    public boolean isUseStyleWithV5ForConfirmPage = false;

    /**
     * 是否显示地图上的起终点图标入口
     */
    @Deprecated
    public boolean isDispalyDestinationMapEntrance = false;

    /**
     * 是否显示地图上的起终点图标入口
     */
    public boolean isDispalyDestinationMapEntranceV6 = false;


    public String flightNo;

    public String wifiInfor;

    public boolean isShowStationInfo;
    public StationInfo stationInfo;

    public String primaryId;

    public String departure_time;

    /**
     * 是否展示常用地址
     */
    public boolean isShowCommonAddress = false;


    /**
     * 字体放大倍数
     */
    public float fontScale = 0.0f;

    public boolean isShowLocation = false;

    public boolean isConfirmed = false;

    public FenceInfo recFenceInfo;//推荐信息

    /**
     * Starts as an empty list, so code reading the waypoints of a new instance need not check for
     * null.
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<>();

    /**
     * 是否显示途经点提示气泡
     */
    public boolean isShowWayPointNewGuidebubble = false;

    /**
     * 是否显示途经点完成按钮
     */
    public boolean isShowWayPointCompleteButton = false;

    public boolean isShowTipsInDepartureConfirmPage = false;

    /**
     * True only when startPoiAddressPair exists and its RpcPoi is non-null and passes
     * RpcPoi.isValid; a pair without a POI counts as invalid.
     */
    public boolean isStartPoiValid() {
        return startPoiAddressPair != null && startPoiAddressPair.isRpcPoiValid();
    }

    public boolean isEndPoiValid() {
        return endPoiAddressPair != null && endPoiAddressPair.isRpcPoiValid();
    }

    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Never throws despite its declaration, because copyParam catches the exception; it can
        // return null instead.
        return this.copyParam();
    }

    public PoiSelectParam copyParam() {
        PoiSelectParam copy = null;
        // If super.clone fails, the stack trace is printed and null is returned, so callers of
        // copyParam must check for null.
        try {
            copy = (PoiSelectParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public Map<String, Object> buildRequestParams(Context context) {
        // Begins from the CommonParam base values, and every key below is put into that same map.
        Map<String, Object> map = buildCommonParams(context);
        if (null != userInfoCallback) {
            // Token and user id are added only when a UserInfoCallback is set and the value is
            // non-empty. getToken is called twice, once to test and once to store, so it should
            // return the same value both times.
            if (!TextUtils.isEmpty(userInfoCallback.getToken())) {
                map.put("token", userInfoCallback.getToken());
            }
            if (!TextUtils.isEmpty(userInfoCallback.getUserId())) {
                map.put("user_id", userInfoCallback.getUserId());
            }
        }
        // With isSearch 1 the map gains is_search=1; with 0 or a negative value the key is
        // omitted.
        if (isSearch > 0) {
            map.put("is_search", isSearch);
        }

        return map;
    }

    public String getCallbackUserId() {
        // Yields an empty string when no callback is set, but otherwise returns whatever getUserId
        // gives, including null.
        return null != userInfoCallback ? userInfoCallback.getUserId() : "";
    }

    public HashMap<String, Object> createExtras() {
        // Creates a new empty map on every call, so each caller can fill its own without touching
        // another's.
        return new HashMap<>();
    }
}
