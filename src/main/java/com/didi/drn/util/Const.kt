/*
 * Holds compile-time string keys shared across the module: timing marks for opening a page
 * (engine, base bundle, biz bundle and render start/end pairs), tracking event IDs with their
 * display names, and route scheme parts. As const vals they are inlined at each use site, so
 * changing a value means rebuilding every caller.
 */
package com.didi.drn.util

object Const {

    //页面加载
    const val OPEN_PAGE_START = "openPageStart"
    const val GET_ENGINE_START = "getEngineStart"
    const val GET_ENGINE_END = "getEngineEnd"
    const val BASE_BUNDLE_LOAD_START = "baseBundleLoadStart"
    const val BASE_BUNDLE_LOAD_END = "baseBundleLoadEnd"
    const val BIZ_BUNDLE_REQUEST_START = "bizBundleRequestStart"
    const val BIZ_BUNDLE_REQUEST_END = "bizBundleRequestEnd"
    const val BIZ_BUNDLE_LOAD_START = "bizBundleLoadStart"
    const val BIZ_BUNDLE_LOAD_END = "bizBundleLoadEnd"

    const val RENDER_START = "renderStart"
    const val RENDER_FINISH = "renderFinish"

    //页面活跃
    const val FCP = ""
    const val PAGE_FCP = ""
    const val PAGE_FCP_NAME = ""
    const val PAGE_VIEW = "pageView"
    const val PAGE_VIEW_NAME = ""
    const val PAGE_QUIT = "drn_page_quit"
    const val PAGE_QUIT_NAME = ""

    //Bundle 加载与下载
    const val BUNDLE_LOAD_BASE_NAME = "Base Bundle 加载"
    /**
     * Event keys carry a drn_ prefix and pair with a matching *_NAME constant that holds the
     * Chinese display label.
     */
    const val BUNDLE_LOAD_BASE = "drn_bundle_load_base"
    const val BUNDLE_FETCH_BIZ = "drn_bundle_fetch_biz"
    /**
     * This has the same display text as BUNDLE_DOWNLOAD_BIZ_NAME, so only the event key tells the
     * two apart.
     */
    const val BUNDLE_FETCH_BIZ_NAME = "Biz Bundle 下载"

    const val BUNDLE_DOWNLOAD_BASE_NAME = "Base Bundle 下载"
    const val BUNDLE_DOWNLOAD_BASE = "drn_bundle_download_base"
    const val BUNDLE_LOAD_BIZ = "drn_bundle_load_biz"
    const val BUNDLE_LOAD_BIZ_NAME = "Biz Bundle 加载"
    const val BUNDLE_DOWNLOAD_BIZ = "drn_bundle_download_biz"
    const val BUNDLE_DOWNLOAD_BIZ_NAME = "Biz Bundle 下载"


    const val CONST_IS_FATAL = "isFatal"

    const val CONST_BASE_BUNDLE_PREFIX = ""
    const val CONST_BASE_BUNDLE_NAME = ""

    const val TRACK_END = "end"
    //scheme 类型

    const val SCHEME_DRN_HOST = ""
    const val SCHEME_DRN_PATH = "/page"
    const val SCHEME_DRN_FRAGMENT_PATH = "/page/fragment"
    const val SCHEME_DRN = "router"

}
