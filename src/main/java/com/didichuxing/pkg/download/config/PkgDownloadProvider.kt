/*
 * Lets the host app supply what the download code needs: logger, application, HTTP adapter, update
 * host, poll interval, token, environment name and city id.
 */
package com.didichuxing.pkg.download.config

import android.app.Application

import com.didichuxing.pkg.download.http.IHttpAdapter
import com.didichuxing.pkg.download.log.Logger

interface PkgDownloadProvider {

    fun getLogger(): Logger
    fun getUpdateHost(): String?
    fun getHttpAdapter(): IHttpAdapter?
    fun pollInterval(): Int?
    fun getApplication(): Application
    fun getToken(): String?
    fun getXenv(): String
    fun getCityId(): String?

}
