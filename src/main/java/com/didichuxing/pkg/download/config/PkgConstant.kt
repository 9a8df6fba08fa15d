/*
 * Fixed values for the download module: hosts for release, pre and debug environments, API paths,
 * a poll interval, cache and file names, a log name and error codes.
 */
package com.didichuxing.pkg.download.config

object PkgConstant {
    const val UPDATE_HOST = "https://offline-pkg.example"
    const val UPDATE_HOST_PRE = "https://offline-pkg-pre.example"
    const val UPDATE_HOST_DEBUG = "https://offline-pkg-dev.example"

    const val UPDATE_API_URL = "/pkgs/getUpdates"
    const val DEBUG_API_URL = "/debug"

    const val INTERVAL = 60

    /**
     * Downloads and their temporary copies use separate directories with these names.
     */
    const val CACHE_DIR = "pkgdownload"
    const val TEMP_CACHE_DIR = "pkgsdownload_temp"
    const val LOCAL_CONFIG_NAME = "offline_pkg.conf"
    const val LOCAL_ZIP_NAME = "pkgs.zip"

    const val LOG_NAME = "pkgdownload"

    const val H5 = "h5"

    /**
     * Zip IO and merge errors each pair a string key with a numeric code; every code in this
     * object is negative and distinct.
     */
    const val ERROR_IO_ZIP = "error_io_zip"
    const val ERROR_IO_ZIP_CODE = -29977

    const val ERROR_MERGE_ZIP = "error_merge_zip"
    const val ERROR_MERGE_ZIP_CODE = -39978

    // 启动检查没有命中zip包
    const val ERROR_HIT_ZIP = -39977

    const val ERROR_HIT_MAGIC_EXCEPTION = -19977

    // 启动检查没有命中最新的zip包
    const val ERROR_HIT_ZIP_NO_LATEST = -9977

    // 启动最新的zip包对应路径不存在
    const val ERROR_HIT_ZIP_NO_EXISTS = -39979

    const val ERROR_SDK_INIT_CODE = -49977

    const val ERROR_NOT_INIT_CODE = -69977

    const val ERROR_UNZIP = -59977

    const val ERROR_DELETE_ZIP = -79971

    const val ERROR_LOCAL_UNMAPPED = -79972

    const val HTTP_ERROR_CODE = -39980
}
