package com.didichuxing.bigdata.dp.locsdk.common

/** VDR extras: slope status (0 tunnel out, 1 tunnel in) and confidence (0 high, 1 low). */
data class DLocationExtraVDRInfo(var slopeStatus: Int = -1, var lowConfidenceStatus: Int = -1) : DLocationExtra
