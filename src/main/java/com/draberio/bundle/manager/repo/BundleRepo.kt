/*
 * Builds bundle-lookup requests and returns the service's responses. Each public suspend function
 * reads the common parameters from ParamsProvider once. It then passes a configuring lambda to a
 * private helper, which creates a fresh request, applies the lambda and sends it through
 * BundleApi.client. The batch path converts DrnBundleMeta entries into the request's bundle list,
 * while the single path sets one name and version. Nullable responses are returned unchanged.
 */
package com.draberio.bundle.manager.repo

import com.draberio.bundle.manager.ParamsProvider
import com.draberio.bundle.manager.core.BundleConverter
import com.draberio.bundle.manager.model.BatchBundle
import com.draberio.bundle.manager.model.BundleRequest
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.model.SingleBundleRequest

class BundleRepo {

    /**
     * 批量下载获取 bundle info
     */
    suspend fun requestBatchBundle(data: List<DrnBundleMeta>): DRNResponse<BatchBundle>? {
        // Fetched once per call, so every setter below reads from this same object.
        val commonParams = ParamsProvider.commonParams()
        return requestFetch {
            setAppId(commonParams.appId())
            setAppVersion(commonParams.appVersion())
            setDeviceId(commonParams.deviceId())
            setChannel(commonParams.channel())
            setUserId(commonParams.userId())
            // Platform is fixed here rather than taken from the common parameters.
            setPlatform("android")
            setToken(commonParams.token())
            setBundles(BundleConverter.toBundleList(data))
        }
    }

    private suspend fun requestFetch(bundleRequest: BundleRequest.() -> Unit): DRNResponse<BatchBundle>? {
        val request = BundleRequest()
        // The lambda fills the new request before sending; fields it skips keep the request's
        // defaults.
        bundleRequest(request)
        return BundleApi.client.fetchBundle(request)
    }

    private suspend fun requestSingle(singleBundleRequest: SingleBundleRequest.() -> Unit): DRNResponse<SingleBundle>? {
        val request = SingleBundleRequest()
        singleBundleRequest(request)
        return BundleApi.client.fetchSingle(request)
    }

    /**
     * 查询某个 bundle 最新的版本信息
     */
    suspend fun requestSingleBundle(bundleName: String, bundleVersion: String): DRNResponse<SingleBundle>? {
        val commonParams = ParamsProvider.commonParams()
        // Same parameter set as the batch call, plus the bundle name and version being queried.
        return requestSingle {
            setBundleName(bundleName)
            setBundleVersion(bundleVersion)
            setAppId(commonParams.appId())
            setAppVersion(commonParams.appVersion())
            setDeviceId(commonParams.deviceId())
            setChannel(commonParams.channel())
            setUserId(commonParams.userId())
            setPlatform("android")
            setToken(commonParams.token())
        }
    }
}
