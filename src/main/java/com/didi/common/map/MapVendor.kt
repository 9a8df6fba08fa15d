package com.didi.common.map

/** Map SDK vendors. */
enum class MapVendor { DIDI, TENCENT, GOOGLE, DMAP_ONLY }
