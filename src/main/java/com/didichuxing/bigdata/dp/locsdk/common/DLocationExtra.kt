/*
 * Empty marker type for extra location data; it declares no members.
 */
package com.didichuxing.bigdata.dp.locsdk.common

interface DLocationExtra {
}
