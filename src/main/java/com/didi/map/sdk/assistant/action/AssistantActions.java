/*
 * Groups action identifiers as public static final String constants in four nested classes:
 * general, navigation, suggestion and traffic report actions. Nothing is computed, and the nesting
 * only namespaces the names, as in AssistantActions.NaviActions.CHANGE_ROAD. These are
 * compile-time constants, so javac inlines their values into any class that reads them. Changing a
 * value therefore means recompiling those classes as well.
 */
package com.didi.map.sdk.assistant.action;

/**
 * The outer class declares no members of its own. The groups are static nested classes, so they
 * are reached through the outer name without creating an instance.
 */
public class AssistantActions {

    /**
     * 通用场景action
     */
    public static class GeneralActions {
        /**
         * 意图识别异常
         */
        public static final String EXCEPTION = "exception";
        /**
         * 意图无法解析、模型领域识别为闲聊
         * 能力：无
         */
        public static final String CHAT_BROADCAST = "chat_broadcast";
        /**
         * 语义新增操作，识别出[音量调整]的能力
         * 能力：支持[音量调整]
         */
        public static final String VOLUME_CHANGE = "volume_change";
        /**
         * 语义新增操作，识别出[大电视模式切换]的能力
         * 能力：支持[大电视模式切换]
         */
        public static final String TELEVI_CHANGE = "televi_change";
        /**
         * 语义新增操作，识别出[屏幕亮度调整]的能力
         * 能力：支持[屏幕亮度调整]
         */
        public static final String BRIGHT_CHANGE = "bright_change";
        /**
         * 语义新增操作，识别出[地图面板主题切换]的能力
         * 能力：：支持[地图面板主题切换]
         */
        public static final String MAP_THEME_CHANGE = "map_theme_change";
        /**
         * 语义新增操作，识别出[地图比例尺缩放]的能力
         */
        public static final String MAP_SCALE_CHANGE = "map_scale_change";
        /**
         * 语义新增操作，识别出[设备关机]的能力
         */
        public static final String SHUTDOWN = "shutdown";
        /**
         * 弹窗确认、取消操作
         */
        public static final String POP_OPT_CONFIRM = "pop_opt_confirm";
        /**
         * The Javadoc on POP_OPT_CONFIRM describes both the confirm and the cancel popup
         * operations, so this constant has no comment of its own.
         */
        public static final String POP_OPT_CANCEL = "pop_opt_cancel";

        /**
         * This constant sits in the general group beside EXCEPTION, and its value starts with the
         * same word. A prefix test such as startsWith("exception") on these strings would match
         * both.
         */
        public static final String EXCEPTION_NET_UNAVAILABLE = "exception_net_unavailable";
        public static final String SHOW_NAVI_LINE = "show_navi_line";

        /**
         * This ignore value is a different string from NaviActions.NAVI_END_REPLACE_IGNORE, so
         * code must check the constant that fits its context.
         */
        public static final String IGNORE = "ignore";
    }


    /**
     * 导航相关
     */
    public static class NaviActions {

        /**
         * 建议行程场景
         */
        public static final String EDA_FUNC_START = "eda_func_start";

        /**
         * 刷新路况请求
         */
        public static final String REFRESH_ROAD = "refresh_road";

        /**
         * 刷新路线 重新规划一条路线
         */
        public static final String CHANGE_ROAD = "change_road";

        /**
         * 全览路线
         */
        public static final String NAVI_VIEW_FULL = "navi_view_full";

        /**
         * 查看剩余路程
         */
        public static final String NAVI_VIEW_PART = "navi_view_part";

        /**
         * 导航视图切换
         */
        public static final String NAVI_VIEW_SWITCH = "navi_view_switch";

        /**
         * 听路线播报
         */
        public static final String NAVI_BROADCAST_NEXT = "navi_broadcast_next";

        /**
         * 导航中ETA操作
         */
        public static final String ETA_FUNC_START = "eta_func_start";

        /**
         * 导航模式切换 案例：切换为带躲避拥堵模式
         */
        public static final String NAVI_MODE_SWITCH = "navi_mode_switch";

        /**
         * 导航广播模式切换
         */
        public static final String NAVI_BROADCAST_CHANGE = "navi_broadcast_change";
        /**
         * 切换偏好路线
         */
        public static final String NAVI_ROUTE_SWITCH = "navi_route_switch";

        /**
         * NAVI_FUNC_STOP and NAVI_FUNC_START form a stop and start pair. NAVI_POI_FUNC_START below
         * holds a separate string.
         */
        public static final String NAVI_FUNC_STOP = "navi_func_stop";
        public static final String NAVI_FUNC_START = "navi_func_start";

        /**
         * 搜索途经点
         */
        public static final String NAVI_POI_FUNC_START = "navi_poi_func_start";

        /**
         * 开启广场语音包
         */
        public static final String TURN_ON_VOICE_SQUARE = "turn_on_voice_square";

        /**
         * 路况播报
         */
        public static final String ROAD_CONDITION_BROADCAST = "road_condition_broadcast";

        /**
         * 上报信息
         */
        public static final String TRAFFIC_REPORT_REQUEST_TYPE = "traffic_report_request_type";
        /**
         * These two constants continue the traffic report values begun by
         * TRAFFIC_REPORT_REQUEST_TYPE under the comment above. TRAFFIC_REPORT_EXIT lives apart in
         * TrafficReportActions.
         */
        public static final String TRAFFIC_REPORT_REQUEST_POSITION = "traffic_report_request_position";
        public static final String TRAFFIC_REPORT_SUCCESS = "traffic_report_success";

        /**
         * 导航中添加备选目的地有多个
         */
        public static final String NAVI_END_REPLACE_MULTIPLE = "navi_end_replace_multiple";
        /**
         * 导航中添加备选目的地仅一个
         */
        public static final String NAVI_END_REPLACE_SINGLE = "navi_end_replace_single";
        /**
         * 确认备选目的地
         */
        public static final String NAVI_END_REPLACE_CONFIRM = "navi_end_replace_confirm";
        /**
         * 取消备选目的地
         */
        public static final String NAVI_END_REPLACE_CANCEL = "navi_end_replace_cancel";
        /**
         * 忽略备选目的地
         */
        public static final String NAVI_END_REPLACE_IGNORE = "navi_end_replace_ignore";
        /**
         * This constant completes the navi_end_replace family next to MULTIPLE, SINGLE, CONFIRM,
         * CANCEL and IGNORE. It has no description of its own.
         */
        public static final String NAVI_END_REPLACE_NULL = "navi_end_replace_null";

        //语音相关操作
        public static final String NAVI_VOICE_ON = "navi_voice_on";
        public static final String NAVI_VOICE_OFF = "navi_voice_off";
        public static final String NAVI_VOICE_MAX = "navi_voice_max";

        /**
         * NAVI_TRAFFIC_ON and NAVI_TRAFFIC_OFF are an on and off pair, separate from the traffic
         * report constants above.
         */
        public static final String NAVI_TRAFFIC_ON = "navi_traffic_on";
        public static final String NAVI_TRAFFIC_OFF = "navi_traffic_off";

        public static final String NAVI_POSITION_CORRECT = "navi_position_correct";

    }


    //智能引擎
    public static class SuggestionActions {

        //智能引擎去建议行程场景
        public static final String SUG_EXA_FUNC_START = "sug_exa_func_start";
        /**
         * These values differ from NaviActions.EDA_FUNC_START and ETA_FUNC_START. A constant keeps
         * its string even if it is moved to another group.
         */
        public static final String SUG_FUNC_START = "sug_func_start";
        public static final String REC_FUNC_START = "rec_func_star";
    }


    //实时上报
    public static class TrafficReportActions {
        /**
         * This is the only member of its group, even though its value shares the traffic_report
         * prefix with the constants in NaviActions.
         */
        public static final String TRAFFIC_REPORT_EXIT = "traffic_report_exit";
    }
}
