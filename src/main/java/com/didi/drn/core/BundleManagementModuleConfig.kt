package com.didi.drn.core

/** Host settings for the bundle-manager SDK. */
class BundleManagementModuleConfig(
    val appVersion: Int,
    val accessKeyId: String,
    val interfaceVersion: Int,
    val extraParams: Map<String, Any?>,
    val token: String
)
