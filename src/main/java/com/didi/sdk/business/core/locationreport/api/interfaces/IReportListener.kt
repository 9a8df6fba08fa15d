/*
 * Declares a callback that location-reporting code invokes when a report happens.
 */
package com.didi.sdk.business.core.locationreport.api.interfaces

interface IReportListener {

    fun onReport()
}
