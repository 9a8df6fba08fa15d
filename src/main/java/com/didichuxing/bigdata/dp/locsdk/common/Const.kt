/*
 * Holds compile-time constants shared across the SDK: the log tag, GPS source codes and build
 * switches.
 */
package com.didichuxing.bigdata.dp.locsdk.common

/**
 * 常量
 */
object Const {

    /**
     * TAG
     */
    const val SDK_TAG = "DLS"

    const val GPS_SOURCE_BLUETOOTH_ABSOLUTE = 0

    const val GPS_SOURCE_BLUETOOTH_RELATIVE = 11

    const val GPS_SOURCE_SYSTEM = 12


    const val IS_DEBUG = false

    const val IS_OPEN_CHECK = false

    const val IS_HOOK_APOLLO = false

}
