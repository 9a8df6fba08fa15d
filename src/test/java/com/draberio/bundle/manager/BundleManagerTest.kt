/*
 * Exercises the bundle manager against a MockWebServer whose URL is set as BundleApi.HOST_PROPERTY
 * before BundleLoader.init. setUp fills ParamsProvider's static appId, userId and SDK params,
 * which later appear as common request fields. GetBundleProcessor delivers BundleResult values
 * through cb into a blocking queue that the tests poll with timeouts. DRNUpdater and BundleRepo
 * are called directly, and the tests then take the server's recorded requests in order.
 */
package com.draberio.bundle.manager

import com.didi.drn.bundle.params.BundleSDKParamsImpl
import com.didi.drn.core.BundleManagementModuleConfig
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.sdk.business.api.UserSession
import com.draberio.bundle.manager.core.BundleLoader
import com.draberio.bundle.manager.core.DRNUpdater
import com.draberio.bundle.manager.core.GetBundleProcessor
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.model.BundleResult
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.repo.BundleApi
import com.draberio.bundle.manager.repo.BundleRepo
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BundleManagerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Results are polled with timeouts; the queue lets the test wait for callbacks from other
     * threads.
     */
    private val results = LinkedBlockingQueue<BundleResult>()
    private val cb: (BundleResult) -> Unit = { results.add(it) }

    @Before
    fun setUp() {
        System.setProperty(BundleApi.HOST_PROPERTY, server.url("/").toString())
        BundleLoader.init(ctx)
        ParamsProvider.appId = "app1"; ParamsProvider.userId = "u9"
        // The 512 here is later sent as appVersion "512", and tok as the token.
        ParamsProvider.sdkParams = BundleSDKParamsImpl(BundleManagementModuleConfig(512, "ak", 2, emptyMap(), "tok"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(BundleApi.HOST_PROPERTY)
    }

    /**
     * The bundle url points back at this server's /b/home.zip, so a follow-up download also hits
     * the mock.
     */
    private fun single(code: Int, version: String) = MockResponse().setBody(
        """{"code":$code,"bundleInfo":{"name":"home","version":"$version","md5":"abc","url":"${server.url("/b/home.zip")}"}}""")

    /**
     * Creates index.js under the bundles path at name/version, an installed copy the processor can
     * find without the network.
     */
    private fun install(name: String, version: String) =
        File(BundleDownloadManager.getDRNBundlesPath(ctx), "$name/$version").apply { mkdirs(); File(this, "index.js").writeText("x") }

    @Test
    fun getBundleServesInstalledCopyOrFailsAtDecryption() {
        // Both versions are installed and 1.10.0 must win; a plain string compare would pick
        // 1.9.0, so versions compare part by part as numbers.
        install("home", "1.10.0"); install("home", "1.9.0")
        GetBundleProcessor().getBundle("home", cb)
        val hit = results.poll(5, TimeUnit.SECONDS)!!
        assertEquals(GetBundleStatus.Success.status(), hit.status)
        assertEquals("1.10.0", hit.version)
        // Served from disk: no request reached the server.
        assertEquals(0, server.requestCount)

        // An empty name fails with MissParams.
        GetBundleProcessor().getBundle("", cb)
        assertEquals(GetBundleStatus.MissParams.status(), results.poll(5, TimeUnit.SECONDS)!!.status)

        // For trip the server offers 2.0.0 and then a plain-text body as the file; the result
        // expected is DownloadFailed.
        server.enqueue(single(0, "2.0.0"))
        server.enqueue(MockResponse().setBody("zip"))
        GetBundleProcessor().getBundle("trip", cb)
        assertEquals(GetBundleStatus.DownloadFailed.status(), results.poll(10, TimeUnit.SECONDS)!!.status)
    }

    @Test
    fun backgroundUpdateDownloadsTheServersVersion() = runBlocking {
        // Answers in order: the update check, the loader's second query, and a 500 for the zip
        // download.
        server.enqueue(single(0, "3.0.0"))
        server.enqueue(single(0, "3.0.0")) // the loader asks for the version's url and md5
        server.enqueue(MockResponse().setResponseCode(500))
        DRNUpdater.checkUpdateSingleBundle("home")
        // The first request, the update check, is taken but not inspected.
        server.takeRequest(5, TimeUnit.SECONDS)
        assertEquals("3.0.0", JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString("bundleVersion"))
        // The third request is the download from the url in the answer.
        assertEquals("/b/home.zip", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // A non-zero code ends the update after the check: no further request arrives within 500
        // ms.
        server.enqueue(single(7, "3.0.0"))
        DRNUpdater.checkUpdateSingleBundle("home")
        server.takeRequest(5, TimeUnit.SECONDS)
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun repoSendsCommonParamsAndParsesAnswers() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":0,"bundleInfo":{"bundles":[{"name":"a","version":"1"}]}}"""))
        val batch = BundleRepo().requestBatchBundle(listOf(DrnBundleMeta("a", "0.9")))!!
        assertEquals("a", batch.bundleInfo!!.bundles[0].name)
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("app1", body.getString("appId"))
        assertEquals("u9", body.getString("userId"))
        // The int 512 from setUp's config is sent as the string "512".
        assertEquals("512", body.getString("appVersion"))
        assertEquals("tok", body.getString("token"))
        assertEquals("android", body.getString("platform"))
        // Each meta's version is sent under bundleVersion in the bundles array.
        assertEquals("0.9", body.getJSONArray("bundles").getJSONObject(0).getString("bundleVersion"))
        server.enqueue(MockResponse().setResponseCode(502))
        // A 502 makes requestSingleBundle return null rather than throw.
        assertNull(BundleRepo().requestSingleBundle("a", ""))
    }

    @Test
    fun signedInQueryCarriesTheDriversIdentity() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":0}"""))
        // Login replaces setUp's userId and token with the session's values.
        UserSession.getInstance().login("u7", "13900000000", "ticket-7")
        BundleRepo().requestBatchBundle(listOf(DrnBundleMeta("a", "0.9")))
        // Other requests may reach the server first, so requests are taken until one has the fetch
        // path; if none arrives within 5 s the sequence ends and first throws.
        val query = generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.path == "/drn/bundle/fetch" }
        val body = JSONObject(query.body.readUtf8())
        assertEquals("u7", body.getString("userId"))
        assertEquals("ticket-7", body.getString("token"))
        // The channel is sent as official although this test never sets it.
        assertEquals("official", body.getString("channel"))
        UserSession.getInstance().logout()
        // After logout the token becomes empty rather than going back to setUp's value.
        assertEquals("", ParamsProvider.commonParams().token())
    }
}
