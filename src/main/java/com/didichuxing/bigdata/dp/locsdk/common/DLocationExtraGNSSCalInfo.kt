package com.didichuxing.bigdata.dp.locsdk.common

/** GNSS calibration result of the VDR engine. */
data class DLocationExtraGNSSCalInfo(var status: Int = 0, var headingBias: Double = 0.0, var speedScale: Double = 1.0) : DLocationExtra
