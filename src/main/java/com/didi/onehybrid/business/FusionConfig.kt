/*
 * Holds shared compile-time constants: buffer multipliers, a directory byte cap, a JavaScript
 * metrics template, event and attribute names, error codes, source type codes and header names and
 * values.
 */
package com.didi.onehybrid.business

/** 最大buffer */
const val MAX_SIZE_MULTIPLIER = 1f * 0.1f
/** 低配机型处理时使用 */
const val LOW_MEMORY_MAX_SIZE_MULTIPLIER = 1f * 0

const val VERSION = 202206

const val FUSION_UA = "FusionKit/2.0.0"

const val WEB_DELEGATE = "webDelegate"
const val WEB_ASSEMBLER = "webAssembler"

/**
 * A javascript: URL that runs an immediately invoked function, replaces window.FKMetrics with a
 * new object, and fills eight fields from eight %s slots in order. Only webviewLoadTime is
 * unquoted, so its argument must be a JavaScript expression such as 1200. The other seven
 * arguments are assigned as quoted strings.
 */
const val UPLOAD_JS = "javascript:(function () { \n" +
                      "                             window.FKMetrics={}; \n" +
                      "                              window.FKMetrics.webviewLoadTime = %s;\n" +
                      "                               window.FKMetrics.behavior_id='%s'; \n" +
                      "                               window.FKMetrics.launch_state='%s'; \n" +
                      "                               window.FKMetrics.net_state='%s'; \n" +
                      "                               window.FKMetrics.brand='%s'; \n" +
                      "                               window.FKMetrics.async_load='%s'; \n" +
                      "                               window.FKMetrics.login_state='%s'; \n" +
                      "                               window.FKMetrics.prior_start_web='%s'; \n" +
                      "                              })();"

/** 150M，单位byte */
const val MAX_DIR_LEN = 150 * 1024 * 1024L

const val OMEGA_EVENT_SENSITIVE_PARAM_MONITOR = "tech_sensitive_param_monitor"

const val FUSION_WEB_PERFORMANCE_EVENT = "tech_fusion_web_performace"
const val FUSION_OFFLINE_EVENT_TYPE = "fusion_offline_event_type"
const val FUSION_OFFLINE_EVENT_BROADCAST_RECEIVER = "fusion_offline_event"
const val FUSION_OFFLINE_DEF_EVENT = "0"
const val FUSION_OFFLINE_DOWNLOAD_EVENT = "1"
const val FUSION_OFFLINE_DOWNLOAD_EVENT_MSG = 10023
const val ATTRS_SENSITIVE_PARAM_MONITOR_PATH = "path"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PARAM = "param"
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM = "from"
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM_VALUE = 5

//url敏感参数上报
const val FUSION_URL_SENSITIVE_PARAM = "fusion_url_sensitive_param"
const val FUSION_URL_SENSITIVE_KEY = "param_key"
const val FUSION_URL_SENSITIVE_VALUE = "param_value"


const val HYBRID_DIR = "fusioncache"

/**
 * DISK, HTTP, OFFLINE and SYSTEM take the distinct Int values 1 to 4, so each one can be told
 * apart by equality.
 */
const val DISK: Int = 1

const val HTTP: Int = 2

const val OFFLINE: Int = 3

const val SYSTEM: Int = 4

/**
 * The four error codes are Strings, not Ints, and run from 400 to 403.
 */
const val ERROR_CODE_INVALID_ARGUMENTS: String = "400"

const val ERROR_CODE_NO_MODULE: String = "401"

const val ERROR_CODE_NO_INTERFACE: String = "402"

const val ERROR_CODE_CALLBACK: String = "403"

const val TRACE_ID_LENGTH = 11


/**
 * ENTRY_METADATA and ENTRY_BODY are 0 and 1, and ENTRY_COUNT is 2, so the range 0 until
 * ENTRY_COUNT covers both entries.
 */
const val ENTRY_METADATA = 0
const val ENTRY_BODY = 1
const val ENTRY_COUNT = 2

const val ACTIVE = 1

const val DEBUG_MONITOR_ENABLE = "webview_debug_monitor_enable"

const val WHITE_CHECKER = "whiteChecker"

/**
 * The three source values offline, net and cache pair with the fusion_source header name held in
 * FUSION_HEADER_KEY.
 */
const val FUSION_HEADER_SOURCE_OFFLINE: String = "offline"

const val FUSION_HEADER_SOURCE_NET: String = "net"

const val FUSION_HEADER_SOURCE_CACHE: String = "cache"

const val FUSION_HEADER_KEY: String = "fusion_source"

/**
 * The standard CORS response header name, kept as a literal header key.
 */
const val FUSION_HEADER_ACCESS_ORIGIN: String = "Access-Control-Allow-Origin"
