/*
 * Holds the string keys used in launch and page timing maps (costs, stages, pages, apis, customs,
 * basics, extras) and the three integer launch types. The only logic is getLaunchTypeName, whose
 * switch uses the type values 1, 2 and 3 declared here.
 */
package com.didi.tools.performance;

public class LaunchKeys {
    /**
     * 启动的所有耗时
     */
    public static final String TOTAL_COST = "total_cost";
    /**
     * 启动类型
     */
    public static final String LAUNCH_MODE = "launchMode";
    /**
     * 启动类型
     */
    public static final String LAUNCH_MODE_NAME = "launchModeName";
    /**
     * 首屏耗时
     */
    public static final String FIRST_LOAD_COST = "first_load_cost";
    /**
     * 启动过程的所有阶段
     */
    public static final String STAGES = "stages";
    /**
     * 生命周期总耗时
     */
    public static final String PAGE_TOTAL_COST = "page_total_cost";
    /**
     * 等级
     */
    public static final String IMPORTANCE = "importance";
    /**
     * Keys without their own doc comment. Their meaning comes from the code that fills and reads
     * the maps.
     */
    public static final String EXCLUDE_TIMES = "excludeTimes";
    /**
     * 单个的走过的所有页面
     */
    public static final String PAGES = "pages";
    public static final String PROCESS2 = "process2";
    /**
     * 正常启动
     */
    public static final int LAUNCH_TYPE_LAUNCH = 1;
    /**
     * 埋点路径
     */
    public static final String TECH_DAGGER_LAUNCH = "tech_dagger_launch";
    /**
     * 场景名
     */
    public static final String NAME = "name";
    /**
     * 埋点路径
     */
    public static final String TECH_DAGGER_PAGE = "tech_dagger_page";
    public static final String API_TOTAL_COST = "api_total_cost";
    /**
     * 场景类型
     */
    public static final String TYPE = "type";
    public static final String ENTIRE_LOAD_COST = "entire_load_cost";
    /**
     * 自启动
     */
    public static final int LAUNCH_TYPE_SELF = 3;
    public static final String PROCESS1 = "process1";
    /**
     * 启动过程中走的所有接口
     */
    public static final String APIS = "apis";
    public static final String STAGES_TOTAL_DURATION = "stages_total_duration";
    public static final String MAIN_PAGE_NAME = "main_page_name";
    public static final String CUSTOMS = "customs";
    public static final String BASICS = "basics";
    public static final String EXTRAS = "extras";
    /**
     * 拉端启动
     */
    public static final int LAUNCH_TYPE_PULL = 2;

    /**
     * Platform identifier, fixed to android.
     */
    public static final String PLATFORM = "android";

    /**
     * Maps a launch type to its display label: 1 gives the normal launch label, 2 gives the pull
     * launch label and 3 gives the self launch label. Any other value, such as 0 or 4, gives an
     * empty string rather than null.
     */
    public static String getLaunchTypeName(int launchType) {
        switch (launchType) {
            case LAUNCH_TYPE_LAUNCH:
                return "launch启动";
            case LAUNCH_TYPE_PULL:
                return "拉端启动";
            case LAUNCH_TYPE_SELF:
                return "自启动";
            default:
                return "";
        }
    }
}
