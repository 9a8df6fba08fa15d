/*
 * Defines a DLocationError with code 1 and a message reporting abnormal lane-line data.
 */
package com.didichuxing.bigdata.dp.locsdk.common

class FLPLaneLineDataError : DLocationError(
    1,
    "车道线数据异常"
)
