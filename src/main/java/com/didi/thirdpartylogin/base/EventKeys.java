/*
 * Gathers the string constants used as switch names, event names and parameter keys for login
 * tracking; some constants share one value, as the note on the class warns.
 */
package com.didi.thirdpartylogin.base;

/**
 * 一个key可能会有多个含义，请你自己注意一下
 */
public class EventKeys {

    //免密登录验证开关
    public static final String CHECK_SWITCH = "pub_pas_one_click_login_check_sw";
    //免密登录验证失败开关
    public static final String CHECK_WRONG_SWITCH = "pub_pas_one_click_login_checkwrg_sw";
    //获取token埋点
    public static final String TOKEN_OK_SWITCH = "pub_pas_one_click_login_token_ok_sw";
    //获取token失败埋点
    public static final String TOKEN_WRONG_SWITCH = "pub_pas_one_click_login_token_wrg_sw";
    //预取号埋点
    public static final String PREFETCH_NUMBER_OK_SWITCH = "pub_one_click_login_prefetch_numberok_sw";

    public static final String PRENUMBER_BT = "pub_passport_prenumber_bt";

    /**
     * 失败
     */
    public static final String PREFETCH_NUMBER_WRONG_SWITCH = "pub_one_click_login_prefetch_numberwrg_sw";

    /**
     * 耗时
     */
    public static final String COST = "cost";
    /**
     * Holds the same value as COST, so putting both into one map writes a single entry and the
     * later put wins.
     */
    public static final String COST_ALIAS="cost";


    public static final String PAGE_VIEW="pageview";


    /**
     * 耗时 预期的耗时
     */
    public static final String ELAPSE="elapse";


    /**
     * PREFETCH_NUMBER_STATE and PREFETCH_NUMBER are different strings even though one begins with
     * the other, so they never collide as map keys.
     */
    public static final String PREFETCH_NUMBER_STATE = "prefetch_number_state";

    public static final String PREFETCH_NUMBER = "prefetch_number";


    public static final String TOKEN_FROM = "token_from";
    /**
     * 预加载场景
     */
    public static final String PRENUMBER_SCENE = "prenumber_scene";

    public static final String EVENT = "event";

    public static final String CLICK = "click";

    public static final String PRE_STATE = "pre_state";

    public static final String ERRNO = "errno";

    public static final String WATER = "woater";

    public static final String SCENE = "scene";

    public static final String SUPPLIER = "supplier";

    /**
     * Both elapse names below differ from ELAPSE and from each other, so each is a separate key.
     */
    public static final String AKEY_TOKEN_ELAPSE = "passport_akey_token_el";

    public static final String PRENUMBER_ELAPSE = "passport_prenumber_el";

}
