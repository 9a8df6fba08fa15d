/*
 * Builds analytics events for in-car navigation screens and sends each one as soon as it is built.
 * Every public method starts an event by name with OmegaSampler.newEvent, attaches key-value
 * attributes through chained put calls, and ends with report. The class keeps no state of its own
 * beyond constants. Values the callers don't pass come from shared singletons: the driver id,
 * travel id and navi type from DriverSession, the current order and event id from NavigationUtils,
 * and the last known location from AppContextProvider. Private helpers turn numeric stage, trip,
 * A/B and switch codes into the string labels that are put on the events.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.didi.nav.sdk.common.DriverSession;
import com.didi.nav.sdk.common.route.RouteSummary;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationUtils;
import com.didichuxing.bigdata.dp.locsdk.AppContextProvider;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.peltelin.driver.util.ServiceUtil;

import java.util.Date;
import java.util.List;

/**
 * 导航Event上报埋点工具.
 */
public class NaviEventReporter {
    /**
     * Only TWO_PRIMARY and ONE_SECONDARY are combined in the shown code, as the page_stage offset
     * in the continue-navi and change-exit reports: 2 - 1 = 1, so a page_state of 3 is reported as
     * 4. TWO_SECONDARY equals TWO_PRIMARY, so swapping them would not change any result.
     */
    public static final int ONE_PRIMARY = 1;
    public static final int TWO_PRIMARY = 2;
    public static final int TWO_SECONDARY = 2;
    public static final int ONE_SECONDARY = 1;

    /**
     * Reports the auto-close on arrival only when arrival info is present; a null info sends
     * nothing. tripTypeEnum and the destination, matched and original points are dereferenced
     * without checks, so callers must pass them non-null. The points are sent as their toString
     * text, and Businesstype is fixed at "1".
     */
    public static void reportArrivedAutoClose(NavArrivedEventBackInfo mArrivedEventBackInfo, String orderId, TripTypeEnum tripTypeEnum) {
        if (mArrivedEventBackInfo != null) {
            OmegaSampler.newEvent("map_navi_HMI_autoclose")
                    .put("userid", DriverSession.getInstance().getDriverId())
                    .put("orderid", orderId)
                    .put("Arrivaltype", mArrivedEventBackInfo.getCallBackType())
                    .put("routed", mArrivedEventBackInfo.getRouteId())
                    .put("Triptype", tripTypeEnum.getCode())
                    .put("EndPoint", mArrivedEventBackInfo.getDestPoint().toString())
                    .put("ClosePoint", mArrivedEventBackInfo.getMatchedPoint().toString())
                    .put("ClosePoint_GPS", mArrivedEventBackInfo.getOriginalPoint().toString())
                    .put("Businesstype", "1")
                    .report();
        }

    }

    // 端内埋点
    public static void reportLocalNaviEnd(String orderId) {
        OmegaSampler.newEvent("map_d_localnavi_end_sw")
                .put("order_id", orderId).put("map_type", "didi").report();
    }

    // 端内埋点
    public static void reportDriverArrivePassPoint(String orderId, String routeId) {
        // The time attribute is a formatted wall-clock string from TimeUtils, and type is fixed at
        // 0. The travel id is read from DriverSession when the call is made, not passed in.
        OmegaSampler.newEvent("map_DriverArrivePassPoint_cb")
                .put("order_id", orderId)
                .put("routeID", routeId)
                .put("type", 0)
                .put("time", TimeUtils.nowFormatted("yyyy-MM-dd HH:mm:ss"))
                .put("travelID", DriverSession.getInstance().getTravelId())
                .report();
    }

    /**
     * 全览导航失败页重试按钮曝光.
     */
    public static void reportFullNavFailAgain(String orderId) {
        // Exposure event for the retry button; reportFullNavFailAgainClick sends the matching
        // click event with the same two attributes.
        OmegaSampler.newEvent("map_hmi_fullnavfail_click_agin_sw").put("order_id", orderId).put("driver_id", DriverSession.getInstance().getDriverId()).report();
    }

    /**
     * 全览导航失败页重试按钮点击.
     */
    public static void reportFullNavFailAgainClick(String orderId) {
        OmegaSampler.newEvent("map_hmi_fullnavfail_click_agin_ck").put("order_id", orderId).put("driver_id", DriverSession.getInstance().getDriverId()).report();
    }

    /**
     * 手动语音事件.
     */
    public static void reportManualVoiceEvent(String orderId) {
        // Concatenating with "" sends the timestamp as a String of epoch milliseconds, while
        // reportPopupDeviShow and others put the raw long.
        OmegaSampler.newEvent("Manual_voice_event_id").put("order_id", orderId).put("timestamp", "" + System.currentTimeMillis()).report();
    }

    /**
     * 全览导航.
     */
    public static void reportNavFullAll(String orderId, String routeId) {
        OmegaSampler.newEvent("nav_full_all").put("order_id", orderId).put("route_id", routeId).report();
    }

    /**
     * 光导航P&R端上报端上接口错误
     */
    public static void reportLightNaviDeviceFailed(String orderId) {
        // One call sends two separate events for the same order, so each light-navigation device
        // failure is counted under both event names.
        OmegaSampler.newEvent("map_d_locallightnavi_devireceivefailed_sw").put("order_id", orderId).report();
        OmegaSampler.newEvent("map_d_locallightnavi_devirefailed_sw").put("order_id", orderId).report();
    }


    /**
     * 启示等待P&R端上报端上接口错误
     */
    public static void reportDeviceFailed(String orderId, Context context) {
        // The route_id attribute is always sent as an empty string here, unlike
        // reportLocalNaviDevi, which passes a real route id.
        OmegaSampler.newEvent("map_d_localnavi_devirefailed_sw")
                .put("order_id", orderId)
                .put("route_id", "")
                .report();

        OmegaSampler.newEvent("map_d_localnavi_devireceivefailed_sw")
                .put("order_id", orderId)
                .report();
        // After the two failure events, exactly one more event goes out. The offline event is sent
        // when isNetworkConnected is false, and the online event otherwise, so a single failure
        // produces three events in total.
        if (!isNetworkConnected(context)) {
            OmegaSampler.newEvent("com_map_wldzphsb_sw")
                    .put("driverid", DriverSession.getInstance().getDriverId())
                    .report();
        } else {
            OmegaSampler.newEvent("com_map_phsbcs_sw")
                    .put("driverid", DriverSession.getInstance().getDriverId())
                    .report();
        }
    }

    /**
     * 启示等待P&R端小偏航出现
     */
    public static void reportLocalNaviDevi(String orderId, String routeId) {
        OmegaSampler.newEvent("map_d_localnavi_devi_sw").put("order_id", orderId).put("route_id", routeId).report();
    }

    /**
     * 光导航小偏航出现
     */
    public static void reportLightNaviDevi(String orderId, String routeId) {
        OmegaSampler.newEvent("map_d_locallightnavi_devi_sw").put("order_id", orderId).put("route_id", routeId).report();
    }

    /**
     * 显示成功
     */
    public static void reportPicShowSuccess(String orderId, int pictype) {
        // pic_type is passed through unchanged; its values are decided by the caller.
        OmegaSampler.newEvent("map_navi_hmi_pic_showsuccess").put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId()).put("pic_type", pictype).report();
    }

    /**
     * 成功
     */
    public static void reportStreetMidviewSuccess(String eda, int pictype, String picId) {
        // Unlike the failure report, the order id comes from NavigationUtils at call time rather
        // than from a parameter, and state is fixed at 0. Failures send the caller's state
        // instead.
        OmegaSampler.newEvent("wyc_map_driv_street_midview_suc_sw").put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId()).put("eda", eda).put("pic_type", pictype).put("pic_url", picId).put("state", 0).report();
    }

    /**
     * 失败
     */
    public static void reportStreetMidviewFail(String orderId, String picId, int state) {
        OmegaSampler.newEvent("wyc_map_driv_street_midview_fai_sw").put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId).put("pic_url", picId).put("state", state).report();
    }

    /**
     * 街景
     */
    public static void reportStreetViewShow(String tripId, int type, String haveStreetView) {
        // The driver id is sent under the passenger_id key, and the haveStreetView argument is
        // sent under poiid.
        OmegaSampler.newEvent("pub_selfdriving_navi_streetview_sw").put("passenger_id", DriverSession.getInstance().getDriverId()).
                put("trip_id", tripId).put("poiid", haveStreetView).put("type", type).report();
    }

    /**
     * 车道线线图 -- 检查不通过
     */
    public static void reportLaneBitmapFail() {
        // Lane bitmap and lane info failures share one event name. Only the flag attribute tells
        // them apart: isLaneBitmap here, isLaneInfo in reportLaneInfoFail.
        OmegaSampler.newEvent("map_navi_onshowlanefail").put("isLaneBitmap", "true").put("event_id", NavigationUtils.getEventId()).report();
    }

    /**
     * 车道线数据 -- 检查不通过
     */
    public static void reportLaneInfoFail() {
        OmegaSampler.newEvent("map_navi_onshowlanefail").put("isLaneInfo", "true").put("event_id", NavigationUtils.getEventId()).report();
    }

    /**
     * 点击拥堵信息(TTS与界面文案)开关
     *
     * @param type         类型
     * @param orderId      当前单ID
     * @param switchStatus 开关状态
     */
    public static void reportJamForbiddenStatus(String type, String orderId, boolean switchStatus, int abTestId, int orderStage) {
        // The event name is supplied by the caller, so one method serves several events.
        // orderStage is mapped to pickup/trip/unknown, and abTestId to A/B or an empty label.
        OmegaSampler.newEvent(type)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("order_status", mapOrderStatus(orderStage))
                .put("jam_forbidden_status", switchStatus ? "Yes" : "No")
                .put("ab_test_id", mapAbTestId(abTestId))
                .report();
    }

    /**
     * Same base attributes as reportJamForbiddenStatus, plus navigation-page fields. When tripType
     * is 1, page_stage is a single blank string instead of pageState. The ternary mixes a String
     * and an int, so the attribute carries either the blank or a boxed number.
     */
    public static void reportNaviPageStatus(String eventName, String orderId, boolean switchStatus, int abTestId, int orderStage, int tripType, int pageState, int etaType, int naviPage) {
        OmegaSampler.newEvent(eventName)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("order_status", mapOrderStatus(orderStage))
                .put("jam_forbidden_status", switchStatus ? "Yes" : "No")
                .put("ab_test_id", mapAbTestId(abTestId))
                .put("navi_type", tripType)
                .put("page_stage", tripType == 1 ? " " : pageState)
                .put("speed", etaType)
                .put("navi_page", naviPage)
                .report();
    }

    /**
     * showspeed is the speed of the last known location, or 0 when none is available (see
     * getSpeed). showtime is the current time formatted by TimeUtils.
     */
    public static void reportPaymentBtnShow(String oid, String linkId, Context context) {
        OmegaSampler.newEvent("map_navigation_paymentbtn_show")
                .put("driverid", DriverSession.getInstance().getDriverId())
                .put("orderid", oid)
                .put("showtime", TimeUtils.format(new Date(System.currentTimeMillis())))
                .put("linkid", linkId)
                .put("showspeed", getSpeed(context))
                .report();
    }

    /**
     * 手动切换路线埋点
     */
    public static void reportSwitchRouteManual(String orderId, int mode, int abTestId, int orderStage) {
        // ab_test_id is computed inline here: 0 gives "A" and any other value gives "B".
        // mapAbTestId gives "" for values other than 0 and 1. For example, 2 is reported as "B"
        // here but as "" in reportJamForbiddenStatus.
        OmegaSampler.newEvent("map_switchroute_manual_ck")
                .put("driver_ID", DriverSession.getInstance().getDriverId())
                .put("order_status", mapOrderStatus(orderStage))
                .put("order_ID", orderId)
                .put("ab_test_id", abTestId == 0 ? "A" : "B")
                .put("swtich_method", mapSwitchMethod(mode))
                .report();
    }

    /**
     * 躲避拥堵点击
     */
    public static void reportAvoidJamBtn(int reason) {
        OmegaSampler.newEvent("map_navi_avoidjam_btn_bt").put("reason", reason).report();
    }

    /**
     * 自动切换路线通知
     */
    public static void reportSwitchRouteInform(String orderId) {
        OmegaSampler.newEvent("map_switchroute_inform_sw").put("driver_id", DriverSession.getInstance().getDriverId()).put("order_id", orderId).report();
    }

    /**
     * 切换至全览导航按钮
     */
    public static void reportLocalNaviEndClick(String orderId) {
        OmegaSampler.newEvent("map_d_localnavi_end_ck").put("order_id", orderId).report();
    }

    /**
     * 主辅路点击切换按钮
     *
     * @param selectType 点击行程
     * @param orderId    id
     */
    public static void reportZhufuRouteClick(String selectType, String orderId, boolean carpool, int page_state, int etaType) {
        // The session navi type is read twice and decides both fields. When it is 3, page_stage is
        // blank and navi_type is 1. For any other value, page_stage is page_state and navi_type is
        // 2. The boolean carpool is sent as 1 or 0.
        OmegaSampler.newEvent("map_change_zhufu_route_ck").put("type", selectType).put("order_id", orderId).put("carpool", carpool ? 1 : 0)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("page_stage", DriverSession.getInstance().getNaviType() == 3 ? " " : page_state)
                .put("speed", etaType)
                .put("navi_type", DriverSession.getInstance().getNaviType() == 3 ? 1 : 2)
                .report();
    }

    /**
     * 高架点击
     *
     * @param orderId     orderId
     * @param linkId      linkId
     * @param context     context
     * @param naviType    状态
     */
    public static void reportElevatedClick(String orderId, String linkId, Context context, String naviType, boolean carpool, int page_state, int etaType) {
        // Coordinates default to 0 and stay 0 when no last location exists, so a missing fix is
        // reported as longitude 0, latitude 0 rather than being skipped.
        double longitude = 0;
        double latitude = 0;
        DIDILocation location = AppContextProvider.getInstance(context).getLastLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        // status_id carries the caller's naviType string as is, whereas reportElevatedShow derives
        // it from its abTest flag.
        OmegaSampler.newEvent("map_hmi_elevated_ck")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("link_id", linkId)
                .put("longitude_id", longitude)
                .put("latitude_id", latitude)
                .put("status_id", naviType)
                .put("carpool", carpool ? 1 : 0)
                .put("page_stage", DriverSession.getInstance().getNaviType() == 3 ? " " : page_state)
                .put("speed", etaType)
                .put("navi_type", DriverSession.getInstance().getNaviType() == 3 ? 1 : 2)
                .report();
    }

    /**
     * 高架弹窗曝光
     */
    public static void reportElevatedShow(Context context, boolean isJiaoyu, String orderId, String linkId, boolean abTest, boolean carpool, int page_state, int etaType) {
        // The same last-location fallback to 0,0 applies as in reportElevatedClick.
        double longitude = 0;
        double latitude = 0;
        DIDILocation location = AppContextProvider.getInstance(context).getLastLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        // isJiaoyu chooses between two event names with the same attributes. status_id is 2 when
        // abTest is true and 1 otherwise. page_stage and navi_type follow the session navi type ==
        // 3 rule used in reportZhufuRouteClick.
        OmegaSampler.newEvent(isJiaoyu ? "map_hmi_elevated_sw" : "map_hmi_elevated_dp").put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId()).put("link_id", linkId)
                .put("longitude_id", longitude).put("latitude_id", latitude).put("status_id", abTest ? 2 : 1)
                .put("carpool", carpool ? 1 : 0)
                .put("page_stage", DriverSession.getInstance().getNaviType() == 3 ? " " : page_state)
                .put("speed", etaType)
                .put("navi_type", DriverSession.getInstance().getNaviType() == 3 ? 1 : 2)
                .report();
    }

    /**
     * 高架弹窗曝光
     */
    public static void reportElevatedShowAlt(Context context, boolean isJiaoyu, String orderId, String linkId, boolean abTest) {
        double longitude = 0;
        double latitude = 0;
        DIDILocation location = AppContextProvider.getInstance(context).getLastLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        // A variant of reportElevatedShow with "_a"-suffixed event names. It sends only the
        // location, link and status attributes, with no carpool, page, speed or navi-type fields.
        OmegaSampler.newEvent(isJiaoyu ? "map_hmi_elevated_sw_a" : "map_hmi_elevated_dp_a").
                put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId()).
                put("link_id", linkId).
                put("longitude_id", longitude).
                put("latitude_id", latitude)
                .put("status_id", abTest ? 2 : 1).report();
    }

    /**
     * 打开导航埋点
     */
    public static void reportPageClick(String content) {
        OmegaSampler.newEvent("map_navigation_page_click").put("userid", DriverSession.getInstance().getDriverId())
                .put("time", String.valueOf(System.currentTimeMillis())).put("module_id", content).report();
    }

    /**
     * The click counterpart of reportPaymentBtnShow. It records the click time and the
     * last-location speed under click-prefixed keys.
     */
    public static void reportPaymentBtnClick(Context context, String orderId, String linkId) {
        OmegaSampler.newEvent("map_navigation_paymentbtn_click").put("driverid", DriverSession.getInstance().getDriverId())
                .put("orderid", orderId).put("clicktime", TimeUtils.format(new Date(System.currentTimeMillis())))
                .put("linkid", linkId).put("clickspeed", getSpeed(context)).report();
    }

    public static void reportCarDeviceClick() {
        OmegaSampler.newEvent("com_mapSet_yjsb_ck").put("driver_id", DriverSession.getInstance().getDriverId()).report();
    }

    //车道线出现 对齐 上报
    public static void reportLaneError(String orderId, long linkId, int pdLaneNum, int vdLaneNum) {
        // The caller's pdLaneNum is sent as total_count and vdLaneNum as error_count.
        OmegaSampler.newEvent("map_navi_hmi_lane_error")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("link_id", linkId)
                .put("total_count", pdLaneNum)
                .put("error_count", vdLaneNum)
                .report();
    }

    /**
     * 线路高亮
     */
    public static void reportLineHighlight(String orderId, int lineHighlight) {
        OmegaSampler.newEvent("pub_map_selfdriving_navi_line_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("highlightline", lineHighlight)
                .report();
    }

    /**
     * 导航播放语音toast埋点
     */
    public static void reportVoiceToast(String orderId, String toast) {
        OmegaSampler.newEvent("map_navi_guide_voicetoast")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("toast_type", toast).report();
    }


    /**
     * 过滤场景参加核验 事件名称
     *
     * @param taskId             任务id
     * @param trylookId          考试单号
     * @param isFilter           是否过滤 外显使用 "1" :"0"两种状态
     * @param filterType         过滤类型
     */
    public static void reportVerificationFilter(String taskId, String trylookId, boolean isFilter, String filterType) {
        // filter is sent as the string "1" or "0". filter_type is null whenever isFilter is false,
        // so the caller's filterType reaches the event only for filtered cases.
        OmegaSampler.newEvent("map_verification_filter_front_end")
                .put("route_id", taskId)
                .put("mission_id", trylookId)
                .put("filter", isFilter ? "1" : "0")
                .put("filter_type", !isFilter ? null : filterType)
                .put("time", String.valueOf(System.currentTimeMillis()))
                .report();
    }

    public static void reportTuneup(String oid) {
        // TextUtils.isEmpty treats both null and "" as empty. In either case the event is sent
        // with no order_id attribute at all, instead of an empty one.
        if (!TextUtils.isEmpty(oid)) {
            OmegaSampler.newEvent("map_d_didimap_tuneup_sw").put("order_id", oid).report();
        } else {
            OmegaSampler.newEvent("map_d_didimap_tuneup_sw").report();
        }
    }

    public static void reportCurrentLocationProvider(String type, String useResult) {
        OmegaSampler.newEvent("current_location_provider").put("provider", type).put("is_effect", useResult).report();
    }

    public static void reportHasMoreInstance(String hashCode, int instanceCount) {
        OmegaSampler.newEvent("selfnavi_hasmoreinstance").put("hashcodes", hashCode).put("count", instanceCount).report();
    }


    /**
     * 正在前往xx（哪停靠点）( 停车场) 提示
     */
    public static void reportNoParkPicShow(String oid, String linkId, String text, int state) {
        // state goes through mapTripStatus: 1 or 2 become "pickup", 3 "wait", 4 "send", and
        // anything else "unknown".
        OmegaSampler.newEvent("map_navi_hmi_noparkpic_showsucess")
                .put("order_id", oid)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("pic_text", text)
                .put("link_id", linkId)
                .put("trip_status", mapTripStatus(state))
                .report();
    }

    /**
     * 正在前往xx（哪停靠点）( 停车场) 提示
     */
    public static void reportNoParkPicCancel(String oid, String linkId, int state, String text, String type) {
        OmegaSampler.newEvent("map_navi_hmi_noparkpic_cancel")
                .put("order_id", oid)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("pic_text", text)
                .put("link_id", linkId)
                .put("cancel_type", type)
                .put("trip_status", mapTripStatus(state))
                .report();
    }

    public static void reportYawResidential(String orderId, boolean useNativeNavi, String routeId) {
        // The boolean is sent as a string, "2" for native navigation and "1" otherwise.
        OmegaSampler.newEvent("map_navi_yaw_residential")
                .put("order_id", orderId)
                .put("navi_type", useNativeNavi ? "2" : "1")
                .put("route_id", routeId)
                .report();
    }

    public static void reportQpStatus(int oftenStyle, int naviType, int config, long eventid,
                                      String routeId, int qpStyle) {
        // The order and driver ids are read when the call is made, so the event reflects the
        // session at that moment, not when the bubble appeared.
        String orderId = NavigationUtils.getOrderId();
        String driverId = DriverSession.getInstance().getDriverId();
        // config is translated through toNaviTypeCode before it is sent, while navigation_type
        // carries the untranslated session navi type.
        OmegaSampler.newEvent("map_report_qp_sw")
                .put("page_status", oftenStyle)
                .put("navi_status", naviType)
                .put("type_status", toNaviTypeCode(config))
                .put("event_id", eventid)
                .put("order_id", orderId)
                .put("trip_id", routeId)
                .put("user_id", driverId)
                .put("pic_status", qpStyle)
                .put("navigation_type", DriverSession.getInstance().getNaviType())
                .report();
    }


    /**
     * 主路辅路气泡点击行程
     *
     * @param page_state 页面
     * @param nav_state  导航状态
     * @param nav_config 导航配置
     * @param source     事件id
     * @param routeId    行程id
     * @param isOften    气泡状态
     * @param qp         图片状态
     */
    public static void reportBubbleStatus(int page_state, int nav_state, int nav_config, long source, String routeId, int isOften, int qp) {
        // Same id lookup and type translation as reportQpStatus. The differences are the event
        // name and the added bubble_status attribute.
        String orderId = NavigationUtils.getOrderId();
        String driverId = DriverSession.getInstance().getDriverId();
        OmegaSampler.newEvent("map_report_bubble_sw")
                .put("page_status", page_state)
                .put("navi_status", nav_state)
                .put("type_status", toNaviTypeCode(nav_config))
                .put("event_id", source)
                .put("order_id", orderId)
                .put("trip_id", routeId)
                .put("user_id", driverId)
                .put("bubble_status", isOften)
                .put("navigation_type", DriverSession.getInstance().getNaviType())
                .put("pic_status", qp)
                .report();
    }

    /**
     * 航线偏离弹框曝光
     *
     * @param type    触发回调类型
     * @param order   orderId
     * @param routeId routeId
     * @param link    linkId
     */
    public static void reportPopupDeviShow(int type, String order, String routeId, long link) {
        OmegaSampler.newEvent("map_mp_rp_proc_devi_popup_sw")
                .put("type", type)
                .put("order_id", order)
                .put("route_id", routeId)
                .put("link", link)
                .put("time", System.currentTimeMillis())
                .report();
    }

    /**
     * 航线偏离弹框点击
     *
     * @param type        触发回调类型
     * @param orderId     orderId
     * @param routeId     routeId
     * @param link        linkId
     * @param confirmType 确认类型
     */
    public static void reportPopupDeviClick(int type, String orderId, String routeId, long link, int confirmType) {
        OmegaSampler.newEvent("map_mp_rp_proc_devi_popup_ck")
                .put("type", type)
                .put("order_id", orderId)
                .put("route_id", routeId)
                .put("link", link)
                .put("time", System.currentTimeMillis())
                .put("confirm_type", confirmType)
                .report();
    }

    /**
     * 多路线详情弹框展示
     *
     * @param orderId   orderId
     * @param mRouteSummaries mRouteSummaries
     */
    public static void reportMultiRoutePopup(String orderId, List<RouteSummary> mRouteSummaries) {
        // A null list is reported as route_num 0 with an empty route_info string, so callers may
        // pass null.
        OmegaSampler.newEvent("map_mp_rp_multiroute_pop_sw")
                .put("order_id", orderId)
                .put("route_num", mRouteSummaries != null ? mRouteSummaries.size() : 0)
                .put("timestamp", System.currentTimeMillis())
                .put("route_info", buildRouteInfo(mRouteSummaries))
                .report();
    }

    /**
     * 多路线气泡展示
     *
     * @param orderId order id
     */
    public static void reportMultiRouteBubble(String orderId) {
        OmegaSampler.newEvent("map_mp_rp_multiroute_bubble_sw")
                .put("order_id", orderId)
                .put("timestamp", System.currentTimeMillis())
                .report();
    }

    /**
     * A page_state of 0 is reported as a blank string. reportUploadBeginClick uses -1 as its blank
     * marker, and the best-view reports use tripType == 1.
     */
    public static void reportMapSetKsszShow(int page_state, int speed) {
        OmegaSampler.newEvent("map_com_mapset_kssz_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", page_state == 0 ? " " : page_state)
                .put("speed", speed)
                .report();
    }

    /**
     * Here only -1 produces the blank page_stage, so a page_state of 0 is sent as 0.
     */
    public static void reportUploadBeginClick(int page_state, int speed, int naviType) {
        OmegaSampler.newEvent("map_report_uploadbegin_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", page_state == -1 ? " " : page_state)
                .put("speed", speed)
                .put("navi_type", naviType)
                .report();
    }

    public static void reportBestViewShow(int page_state, int speed, int tripType, int naviStatus) {
        // The show and click best-view events differ only in event name; the event names differ in
        // case as written.
        OmegaSampler.newEvent("map_driverrequestbestview_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", tripType == 1 ? " " : page_state)
                .put("speed", speed)
                .put("navi_type", tripType)
                .put("navi_status", naviStatus)
                .report();
    }

    public static void reportBestViewClick(int page_state, int speed, int tripType, int naviStatus) {
        OmegaSampler.newEvent("map_DriverRequestBestview_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", tripType == 1 ? " " : page_state)
                .put("speed", speed)
                .put("navi_type", tripType)
                .put("navi_status", naviStatus)
                .report();
    }

    /**
     * 主辅路切换按钮曝光
     */
    public static void reportZhufuRouteShow(int page_state, int speed) {
        // page_stage is blanked when page_state is 0, while navi_type follows the session rule: 1
        // when the navi type is 3, 2 otherwise.
        OmegaSampler.newEvent("map_change_zhufu_route_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", page_state == 0 ? " " : page_state)
                .put("speed", speed)
                .put("navi_type", DriverSession.getInstance().getNaviType() == 3 ? 1 : 2)
                .report();
    }

    /**
     * Joins six fields of each route with commas and ends each route with a semicolon. For
     * example, two routes produce "id1,name1,...,lights1;id2,name2,...,lights2;", with a trailing
     * semicolon. A null or empty list yields "".
     */
    private static String buildRouteInfo(List<RouteSummary> mRouteSummaries) {
        StringBuilder builder = new StringBuilder();
        if (mRouteSummaries != null) {
            for (RouteSummary summary : mRouteSummaries) {
                builder.append(summary.id).append(",")
                        .append(summary.name).append(",")
                        .append(summary.distance).append(",")
                        .append(summary.duration).append(",")
                        .append(summary.tollFee).append(",")
                        .append(summary.lightCount).append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Checks run in order, and the first match wins. 100–103 → 2, 200–202 → 3, 400–403 → 5,
     * 500–502 → 4, any value whose hundreds digit is 3 (300–399) → 8, and 1000 → 10. Any other
     * value of 100 or more → 1, so 203 or 999 give 1. Values below 100 are returned unchanged, so
     * 7 stays 7. Because 1000 / 100 is 10, the 300-range check never catches 1000.
     */
    public static int toNaviTypeCode(int config) {
        if (config == 100 || config == 101 || config == 102 || config == 103) {
            config = 2;
        } else if (config == 200 || config == 201 || config == 202) {
            config = 3;
        } else if (config == 400 || config == 401 || config == 402 || config == 403) {
            config = 5;
        } else if (config == 500 || config == 501 || config == 502) {
            config = 4;
        } else if (config / 100 == 3) {
            config = 8;
        } else if (config == 1000) {
            config = 10;
        } else if (config >= 100) {
            config = 1;
        }
        return config;
    }

    private static boolean isNetworkConnected(Context context) {
        // Uses the application context, so a short-lived Activity context passed in is not the one
        // given to the service lookup.
        ConnectivityManager manager = (ConnectivityManager) ServiceUtil.getSystemService(context.getApplicationContext(), Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network counts as connected only when an active network exists and reports
        // isConnected. No active network returns false. Roaming does not change the result.
        if (info != null && info.isConnected()) {
            if (info.isRoaming()) {
                // 漫游不影响结果
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the speed field of the last known location, or 0 when no location is available, so
     * callers cannot tell a stopped car from a missing fix.
     */
    private static float getSpeed(Context context) {
        float speed = 0;
        DIDILocation location = AppContextProvider.getInstance(context).getLastLocation();
        if (location != null) {
            speed = location.getSpeed();
        }
        return speed;
    }

    /**
     * 光导航引导蒙层展示.
     */
    public static void reportLightNaviGuideMask(String driver_id, String cityid, int order_stage) {
        // Writes the same fields to the log before reporting. The order id is fetched separately
        // for the log and for the event.
        NaviLog.info("DidiNaviOmegaReport", "naviGuideMaskShow, driver_id:" + driver_id + ", order_id:" + NavigationUtils.getOrderId() + ", cityid:" + cityid + ", order_stage:" + order_stage);
        OmegaSampler.newEvent("pub_map_navi_lightnaviguide_sw").put("driver_id", driver_id).put("order_id", NavigationUtils.getOrderId()).put("cityid", cityid).put("order_stage", order_stage).report();
    }

    public static void reportHighwayGuideBoard(String orderId, int page_state, int type) {
        // Unlike the other page-stage reports, page_state is sent as given, with no blank
        // substitution and no offset.
        OmegaSampler.newEvent("map_navi_highwayguideboard_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("page_stage", page_state)
                .put("board_type", type)
                .report();
    }

    public static void reportContinueNaviClick(int page_state, int etaType, int tripType, int naviStatus, int naviPage) {
        // page_stage is blank when tripType is 1. Otherwise it is page_state + 2 - 1, so
        // page_state 0 is reported as 1. The same rule appears in the three reports that follow.
        OmegaSampler.newEvent("map_continuenavi_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", tripType == 1 ? " " : page_state + TWO_PRIMARY - ONE_SECONDARY)
                .put("speed", etaType)
                .put("navi_type", tripType)
                .put("navi_status", naviStatus)
                .put("navi_page", naviPage)
                .report();
    }

    public static void reportContinueNaviSwitch(int page_state, int etaType, int tripType, int naviStatus, int naviPage) {
        // The exposure counterpart of reportContinueNaviClick, with identical attributes and the
        // same +1 page_stage offset.
        OmegaSampler.newEvent("map_continuenavi_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", tripType == 1 ? " " : page_state + TWO_PRIMARY - ONE_SECONDARY)
                .put("speed", etaType)
                .put("navi_type", tripType)
                .put("navi_status", naviStatus)
                .put("navi_page", naviPage)
                .report();
    }

    public static void reportChangeExitClick(int page_state, int etaType, int tripType, int naviStatus, int naviPage) {
        // The same attributes and offset as the continue-navi reports, under the change-exit click
        // event.
        OmegaSampler.newEvent("map_change_exit_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", tripType == 1 ? " " : page_state + TWO_PRIMARY - ONE_SECONDARY)
                .put("speed", etaType)
                .put("navi_type", tripType)
                .put("navi_status", naviStatus)
                .put("navi_page", naviPage)
                .report();
    }

    public static void reportChangeExitSwitch(int page_state, int etaType, int tripType, int naviStatus, int naviPage) {
        // The exposure counterpart of reportChangeExitClick.
        OmegaSampler.newEvent("map_change_exit_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", NavigationUtils.getOrderId())
                .put("page_stage", tripType == 1 ? " " : page_state + TWO_PRIMARY - ONE_SECONDARY)
                .put("speed", etaType)
                .put("navi_type", tripType)
                .put("navi_status", naviStatus)
                .put("navi_page", naviPage)
                .report();
    }

    /**
     * Only stages 2 and 4 have labels, so every other stage, including 0 and negatives, is
     * reported as "unknown".
     */
    private static String mapOrderStatus(int orderStage) {
        switch (orderStage) {
            case 2:
                return "pickup";
            case 4:
                return "trip";
            default:
                return "unknown";
        }
    }

    private static String mapAbTestId(int abTestId) {
        // 0 gives "A", 1 gives "B", and any other id gives an empty label.
        return abTestId == 0 ? "A" : abTestId == 1 ? "B" : "";
    }

    /**
     * States 1 and 2 share the "pickup" label, so the event cannot tell them apart.
     */
    private static String mapTripStatus(int state) {
        switch (state) {
            case 1:
            case 2:
                return "pickup";
            case 3:
                return "wait";
            case 4:
                return "send";
            default:
                return "unknown";
        }
    }

    /**
     * Modes 4 and 5 both map to "click_button". Mode 3 and any other unlisted mode are reported as
     * "unknown".
     */
    private static String mapSwitchMethod(int mode) {
        switch (mode) {
            case 1:
                return "click_road";
            case 2:
                return "click_bubble";
            case 4:
            case 5:
                return "click_button";
            default:
                return "unknown";
        }
    }


}
