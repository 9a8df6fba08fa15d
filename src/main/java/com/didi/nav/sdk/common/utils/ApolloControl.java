/*
 * Reads feature switches and experiment parameters from the Apollo SDK and turns them into the
 * booleans, ints, strings and YawConfig objects that navigation code asks for. Most methods fetch
 * a toggle by key and check allow(). Only when the toggle is allowed do they read a named
 * parameter from its experiment, and otherwise they return a hard-coded default. Nothing is cached
 * between calls, so each lookup reflects what Apollo holds at that moment. A few methods return
 * fixed values without consulting Apollo at all.
 */
package com.didi.nav.sdk.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloControl {

    private static final String APP_NAME = "MapNavApollo";

    private static final String ONE_KEY_REPORT_CONTROL_KEY = "bts_navi_one_key_report_control";

    private static final int DEFAULT_ONE_WORD_COST_TIME = 270;

    /**
     * Shared by the switch, sunrise and sunset methods, so one toggle governs all three values and
     * turning it off reverts both times to their defaults together.
     */
    private static final String DAY_NIGHT_CHANGETIME_KEY = "map_navi_hmi_day_night_changetime";

    /**
     * These three return constants regardless of any Apollo state, so callers using them get the
     * same answer every time.
     */
    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isAlwaysDisabled() {
        return false;
    }

    public static boolean isDefaultEnabled() {
        return true;
    }

    /**
     * 是否显示自定义状态栏
     */
    public static boolean isCustomStatusBarEnabled() {
        // The disabled check takes precedence over the toggle: when it reports true, false is
        // returned before Apollo is queried or anything is logged.
        if (isCustomStatusBarDisabled()) {
            return false;
        }
        boolean result = false;
        try {
            IToggle toggle = Apollo.getToggle("hawaii_navi_hmi_status_bar");
            if (toggle != null && toggle.allow()) {
                // Only a parameter value of exactly 1 enables the custom bar; a missing parameter
                // falls back to 0, which yields false.
                int value = toggle.getExperiment().getParam("show_self_design", 0);
                result = value == 1;
            }
        } catch (Exception e) {
            NaviLog.info("ApolloControl", "isShowCustomStatusBar e:" + e.toString());
        }
        NaviLog.info("ApolloControl", "isShowCustomStatusBar:" + result);
        return result;
    }

    public static boolean isCustomStatusBarDisabled() {
        return true;
    }

    /**
     * 主辅路偏航配置
     */
    public static YawConfig getYawConfig() {
        // Starts from the field defaults in YawConfig, and each getParam below passes the current
        // field value as its default. A missing parameter therefore keeps the built-in value, for
        // example confidence1 stays 90.
        YawConfig yawConfig = new YawConfig();
        IToggle toggleYaw = Apollo.getToggle("hw_navi_main_side_yaw_config");
        if (toggleYaw != null && toggleYaw.allow()) {
            yawConfig.allow = true;

            IExperiment experiment = toggleYaw.getExperiment();
            yawConfig.confidence1 = experiment.getParam("confidence1", yawConfig.confidence1);
            yawConfig.confidence2 = experiment.getParam("confidence2", yawConfig.confidence2);
            yawConfig.tipsCon1Toast = experiment.getParam("tips_con1_toast", yawConfig.tipsCon1Toast);
            yawConfig.tipsCon2Window = experiment.getParam("tips_con2_window", yawConfig.tipsCon2Window);
            yawConfig.tipsCon2Voice = experiment.getParam("tips_con2_voice", yawConfig.tipsCon2Voice);

            // The map-matching toggle is only consulted when the yaw toggle is allowed. If the yaw
            // toggle is off, diaVersion stays 0 even when this toggle is on.
            IToggle toggleMm = Apollo.getToggle("hw_navi_mm_config");
            if (toggleMm != null && toggleMm.allow()) {
                experiment = toggleMm.getExperiment();
                yawConfig.diaVersion = experiment.getParam("dia_version", yawConfig.diaVersion);
            }
        } else {
            // Set explicitly because the field defaults to true; all other fields keep their
            // defaults in this branch.
            yawConfig.allow = false;
        }
        return yawConfig;
    }

    /**
     * Mutable holder with public fields whose initial values are the fallbacks getYawConfig uses
     * when a parameter or toggle is absent.
     */
    public static class YawConfig {
        public int diaVersion = 0;
        public boolean allow = true;
        public int confidence1 = 90;
        public int confidence2 = 75;
        public int tipsCon1Toast = 1;
        public int tipsCon2Window = 1;
        public int tipsCon2Voice = 1;
        @Override
        public String toString() {
            return "YawConfig isAllow:" + allow + ", con1:" + confidence1 + ", con2:" + confidence2
                    + ", tips1:" + tipsCon1Toast + ", tips2w:" + tipsCon2Window +  ", tips2v:" + tipsCon2Voice;
        }
    }

    /**
     * 逆行转圈转向提示弹窗
     */
    public static boolean isYawRetrogradeTips() {
        IToggle toggle = Apollo.getToggle("map_navi_yaw_retrograde");
        boolean yawRetrogradeTips = false;
        if (toggle.allow()) {
            // Tips are enabled only when tips_enable equals 1; any other value, including the
            // default 0, gives false.
            yawRetrogradeTips = (toggle.getExperiment().getParam("tips_enable", 0) == 1);
        }
        return yawRetrogradeTips;
    }

    /**
     * 放大图展示采样开关
     */
    public static boolean isEnlargeImgSampling() {
        IToggle toggle = Apollo.getToggle("gray_navi_enlargeimg_show_sampling");
        return toggle.allow();
    }

    /**
     * 是否显示播报文字
     */
    public static boolean isTtsToastShow() {
        IToggle toggle = Apollo.getToggle("nav_tts_toast_show");
        return toggle.allow();
    }

    /**
     * 语音播报语速
     */
    public static int getVoiceSdkSpeed() {
        // DEFAULT_ONE_WORD_COST_TIME is the fallback both when the toggle fails and when the
        // parameter is missing.
        int timeDefault = DEFAULT_ONE_WORD_COST_TIME; //每个字的播报耗时（毫秒）
        IToggle toggle = Apollo.getToggle("Hawaii_voice_sdk_speed");
        if (toggle.allow()) {
            timeDefault = toggle.getExperiment().getParam("oneWordCostTime", DEFAULT_ONE_WORD_COST_TIME);
        }
        return timeDefault;
    }

    /**
     * 导航重算接口是否启用检测
     */
    public static boolean isNavResetCheckEnabled() {
        IToggle toggle = Apollo.getToggle("map_nav_reset_ck_apollo");
        return toggle.allow();
    }

    /**
     * 重偏离当前位置超时逻辑修改
     */
    public static boolean isCurrentLocationNew() {
        // Shares its toggle key with getCurrentLocationTime, so turning this switch on also makes
        // the timeout come from that toggle's "time" parameter.
        IToggle toggle = Apollo.getToggle("get_current_location_new");
        return toggle.allow();
    }

    public static int getCurrentLocationTime() {
        // Defaults to 30 when the toggle is off, when its experiment is null, or when the "time"
        // parameter is missing.
        int timeDefault = 30;
        IToggle toggle = Apollo.getToggle("get_current_location_new");
        if (toggle.allow()) {
            final IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                timeDefault = experiment.getParam("time", 30);
            }
        }
        return timeDefault;
    }

    /**
     * 是否屏蔽didi小助手
     */
    public static boolean isDidiAssistantShielded() {
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant_shield");
        boolean result = false;
        if (toggle.allow()) {
            // Returns true only for is_enable equal to 1; a disallowed toggle or a missing
            // parameter gives false.
            result = (toggle.getExperiment().getParam("is_enable", 0) == 1);
        }
        return result;
    }

    /**
     * 日夜间切换时间-开关
     */
    public static boolean isDayNightChangeTimeEnabled() {
        IToggle toggle = Apollo.getToggle(DAY_NIGHT_CHANGETIME_KEY);
        return toggle.allow();
    }

    /**
     * 日夜间切换时间-日出时间
     */
    public static String getSunriseTime() {
        // Both sunrise and sunset fall back to the string "10", whether the toggle is off or the
        // parameter is missing, and the value is returned unparsed.
        String timeDefault = "10";
        IToggle toggle = Apollo.getToggle(DAY_NIGHT_CHANGETIME_KEY);
        if (toggle.allow())
            timeDefault = toggle.getExperiment().getParam("sunrise_time", "10");
        return timeDefault;
    }

    /**
     * 日夜间切换时间-日落时间
     */
    public static String getSunsetTime() {
        String timeDefault = "10";
        IToggle toggle = Apollo.getToggle(DAY_NIGHT_CHANGETIME_KEY);
        if (toggle.allow())
            timeDefault = toggle.getExperiment().getParam("sunset_time", "10");
        return timeDefault;
    }

    /**
     * 获取是否显示地图Mask
     */
    public static boolean isShowMaskAnim() {
        IToggle toggle = Apollo.getToggle("android_nav_speed_control");
        boolean result = false;
        if (toggle.allow()) {
            final IExperiment experiment = toggle.getExperiment();
            // Enabled only when show_mask_anim is exactly 1; the default 0 keeps the mask off.
            result = (1 == experiment.getParam("show_mask_anim", 0));
        }
        return result;
    }

    public static boolean isOneKeyReportEnabled() {
        IToggle toggle = Apollo.getToggle(ONE_KEY_REPORT_CONTROL_KEY);
        return toggle.allow();
    }

    /**
     * 避堵按钮切换时间
     */
    public static int getAvoidJamBtnSwitchTime() {
        // Reads from the same toggle as getTimerPosition, so one experiment sets both values. The
        // result is 0 when the toggle is off or btn_swtime is absent.
        int time = 0;
        IToggle toggle = Apollo.getToggle("navi_first_route_avoidjam_btn_exp");
        if(toggle.allow()){
            final IExperiment experiment = toggle.getExperiment();
            time = experiment.getParam("btn_swtime", 0);
        }
        return time;
    }

    /**
     * 避堵按钮计时器位置
     */
    public static int getTimerPosition() {
        // Falls back to 1 rather than 0, both when the toggle is off and when timer_position is
        // missing.
        int timer = 1;
        IToggle toggle = Apollo.getToggle("navi_first_route_avoidjam_btn_exp");
        if(toggle.allow()){
            final IExperiment experiment = toggle.getExperiment();
            timer = experiment.getParam("timer_position", 1);
        }
        return timer;
    }

    public static boolean isMapLogoViewEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_logo_view");
        return toggle.allow();
    }

    public static boolean isRenderClipEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_ios_map_render_clip_control");
        boolean renderClip = false;
        if (toggle.allow()) {
            // The parameter is a string, so only the exact text "1" enables clipping; the default
            // "0" and any other text leave it false.
            String param = toggle.getExperiment().getParam("isEnable", "0");
            if (param.equals("1")) {
                renderClip = true;
            }
        }
        return renderClip;
    }

    public static boolean isOverspeedEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_navi_overspeed");
        return toggle.allow();
    }

    public static boolean isDriverEtaOptimizeEnabled() {
        IToggle toggle = Apollo.getToggle("didi_map_app_driver_eta_optimize");
        return toggle.allow();
    }

    public static boolean isRouteDeviPopupEnabled() {
        final String route_devi_pop = "map_route_devi_pop";
        final String devi_popup = "devi_popup";
        IToggle toggle = Apollo.getToggle(route_devi_pop);
        boolean isPlay = false;
        if (toggle.allow()) {
            // Same string rule as render clipping: the popup is enabled only when devi_popup is
            // exactly "1".
            String paramPop = toggle.getExperiment().getParam(devi_popup, "0");
            if (paramPop.equals("1")) {
                isPlay = true;
            }
        }
        return isPlay;
    }

    public static boolean isMultiRouteEnhanceEnabled() {
        IToggle toggle = Apollo.getToggle("driver_version_map_multi_route_enhance");
        // The && short-circuits, so the experiment is read only when the toggle is allowed.
        // "1".equals also yields false rather than throwing if getParam returns null.
        return toggle.allow() && "1".equals(toggle.getExperiment().getParam("param_1", "0"));
    }

    public static boolean isUsePoiIdEnabled() {
        IToggle toggle = Apollo.getToggle("nav_use_poi_id");
        // A null toggle yields false here instead of throwing.
        return toggle != null && toggle.allow();
    }
}
