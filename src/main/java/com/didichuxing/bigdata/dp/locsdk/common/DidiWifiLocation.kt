package com.didichuxing.bigdata.dp.locsdk.common

/** A DiDi Wi-Fi (NLP server) fix as handed to FLP and the drift model. */
data class DidiWifiLocation(
    val longitude: Double,
    val latitude: Double,
    val accuracy: Float,
    val time: Long,
    val elapsedRealtime: Long,
    val coordinate: Int
)
