package com.didi.flp.v3

/** State shared by the FLP v3 parts. */
object Utils {
    /** Path of the last ephemeris file downloaded; empty until one is. */
    @JvmStatic
    var sLastSuccessEphemerisFilePath: String = ""
}
