/*
 * Holds shared compile-time constants: the log tag, the UTF-8 charset name, a file-provider
 * authority suffix, and the short string keys that label feedback, device and app fields. Other
 * classes read these values directly; OmegaLog uses LOG_TAG for every message. Two key names,
 * KEY_ORDER_ID and KEY_OID, share the value "oid", so either name writes the same field.
 */
package com.didichuxing.afanty.feedback.common;

/**
 * 常量
 */
public class FeedbackConstants {

    /**
     * OmegaLog passes this tag to android.util.Log for both info and error output.
     */
    public static final String LOG_TAG = "omegasdk";

    /**
     * A standard charset name, usable wherever Java APIs take a charset name string.
     */
    public static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Keys are kept very short, many only one to three letters, and are used as given; changing a
     * value changes the field name in any data built with it.
     */
    public static final String KEY_NETWORK_TYPE = "nt";
    public static final String KEY_SCREEN_SIZE = "ss";

    public static final String KEY_SCREENSHOTS = "screenshots";

    public static final String KEY_HUIDU_ID = "huiduid";


    public static final String KEY_CUSTOM_INFO = "custom_info";


    public static final String KEY_OS_VERSION_NAME = "ovn";

    public static final String KEY_SMI = "smi";


    public static final String KEY_SI = "si";

    public static final String KEY_OS_TYPE = "ot";

    public static final String KEY_APP_NAME = "an";

    public static final String KEY_NAV = "nav";


    public static final String KEY_LOGCAT = "logcat";
    public static final String KEY_LANG = "lang";

    public static final String KEY_PT = "pt";

    public static final String KEY_BUSINESS_ID = "businessId";
    public static final String KEY_FILE_SEQ = "f_seq";

    public static final String KEY_CCC = "ccc";

    /** 订单编号 */
    public static final String KEY_ORDER_ID = "oid";

    /** 订单编号 */
    public static final String KEY_OID = "oid";

    /** 用户编号 */
    public static final String KEY_USER_ID = "uid";

    /** 消息编号 */
    public static final String KEY_MSG_ID = "msgid";
    public static final String KEY_CARRIER = "carrier";

    public static final String KEY_SEQ = "seq";
    public static final String KEY_APP_VERSION_NAME = "avn";

    public static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".mas.feedback.fileProvider";

    public static final String KEY_PCC = "pcc";

    /** IMSI ID */
    public static final String KEY_IMSI = "imsi";

    public static final String KEY_APP_VERSION = "av";

    public static final String KEY_MACHINE_ID = "mi";

    public static final String KEY_IS_DEBUG = "isDebug";

    public static final String KEY_BRAND = "b";
    public static final String KEY_CITY_ID = "cityId";
    public static final String KEY_OS_VERSION = "ov";
    public static final String KEY_MODEL = "m";



    public static final String KEY_RID = "rid";
}
