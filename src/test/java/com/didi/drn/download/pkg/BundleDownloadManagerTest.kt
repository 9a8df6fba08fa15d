/*
 * Exercises the bundle download pipeline against a local MockWebServer. zipBytes builds real zip
 * archives, and model wraps them in a DownloadModel whose md5 is computed from those bytes unless
 * one is given. BundleDownloadManager.download is then awaited for its final state code. A good
 * remote download passes fetch and checksum and ends at DecryptFailed with these plain test zips,
 * while digest, HTTP and missing-parameter failures end earlier. BundleCacheInterceptor is also
 * driven directly with hand-built ChainRequests for the remote and asset flows. The file helpers
 * are checked for URL extension parsing and for unzip refusing an entry outside its target.
 */
package com.didi.drn.download.pkg

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.didi.drn.download.pkg.impl.BundleCacheInterceptor
import com.didi.drn.download.pkg.model.AssetBundleModel
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.utils.DownloadReporter
import com.didi.drn.download.pkg.utils.Md5Utils
import com.didichuxing.omega.sdk.Omega
import com.didi.drn.download.pkg.utils.getFileExtensionFromUrl
import com.didi.drn.download.pkg.utils.unzipFile
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class BundleDownloadManagerTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /**
     * Shuts the server down after each test; JUnit builds a new test instance per method, so every
     * test gets its own server.
     */
    @After
    fun tearDown() = server.shutdown()

    /**
     * Writes each (name, text) pair as a zip entry into a temp file and returns the file's bytes,
     * keeping entry names such as "../escape.txt" exactly as given.
     */
    private fun zipBytes(vararg entries: Pair<String, String>): ByteArray {
        val f = File.createTempFile("drn", ".zip")
        ZipOutputStream(f.outputStream()).use { z ->
            entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() }
        }
        return f.readBytes()
    }

    /**
     * Points the URL at the mock server. A given md5 overrides the digest; null computes it from
     * the same bytes through a temp file, so by default it matches what the server serves.
     */
    private fun model(bytes: ByteArray, md5: String? = null) = DownloadModel().apply {
        name = "home"; version = "1.2.0"; url = server.url("/drn/home@1.2.0.zip?sign=1").toString()
        this.md5 = md5 ?: Md5Utils.calculateMd5(File.createTempFile("md5", "").apply { writeBytes(bytes) })!!
    }

    /**
     * The staging directory under filesDir where downloaded and test zips are placed before
     * unpacking.
     */
    private fun tempDir() = File(ctx.filesDir, "DRNBundles/temp")

    @Test
    fun remoteBundleIsFetchedCheckedAndStopsAtDecryption() = runBlocking {
        val bytes = zipBytes("index.js" to "x")
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        // await() suspends inside runBlocking until the pipeline reports its result.
        val result = BundleDownloadManager.download(ctx, model(bytes)).await()
        assertEquals(BundleDownloadState.DecryptFailed.code, result.state)
        // The query string reaches the server unchanged, so the signed URL is requested as given.
        assertEquals("/drn/home@1.2.0.zip?sign=1", server.takeRequest().path)
        // The download report marks success as "1" once fetch and checksum passed, even though the
        // overall state is DecryptFailed.
        assertEquals("1", Omega.events().last { it.eventId == DownloadReporter.EVENT }.getAttr("success").toString())
        val deadline = System.currentTimeMillis() + 5000 // the temp zip is removed asynchronously
        // Polls every 20 ms for up to 5 s; listFiles() returns null if the directory does not
        // exist, which would throw here.
        while (tempDir().listFiles()!!.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(0, tempDir().listFiles()!!.size)
    }

    @Test
    fun failuresBeforeDecryption() = runBlocking {
        val bytes = zipBytes("index.js" to "x")
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        // The server sends the good zip, but the declared digest differs from it, so the result is
        // MD5CheckFailed.
        assertEquals(BundleDownloadState.MD5CheckFailed.code,
            BundleDownloadManager.download(ctx, model(bytes, "0".repeat(32))).await().state)
        // A 404 response gives DownloadFailed.
        server.enqueue(MockResponse().setResponseCode(404))
        assertEquals(BundleDownloadState.DownloadFailed.code, BundleDownloadManager.download(ctx, model(bytes)).await().state)
        // An empty md5 gives MissParams; no response is queued for this call.
        val noMd5 = model(bytes).apply { md5 = "" }
        assertEquals(BundleDownloadState.MissParams.code, BundleDownloadManager.download(ctx, noMd5).await().state)
    }

    @Test
    fun assetBundleIsNotDecoded() = runBlocking {
        // The asset zip packaged with the app also ends at DecryptFailed, like the remote
        // download.
        val result = BundleDownloadManager.handleAssetBundle(ctx, AssetBundleModel("drn-base", "1.0.0", "drn-base.zip")).await()
        assertEquals(BundleDownloadState.DecryptFailed.code, result.state)
    }

    @Test
    fun cacheInterceptorInstallsBothFlows() = runBlocking {
        val bundles = BundleDownloadManager.getDRNBundlesPath(ctx)
        tempDir().mkdirs()
        // For the remote flow the interceptor takes fileName from destinationPath and unpacks it,
        // and the returned bundlePath contains the zip's entries.
        File(tempDir(), "aes_a.zip").writeBytes(zipBytes("src/index.js" to "remote"))
        val remote = ChainRequest().apply {
            context = ctx; downloadModel = DownloadModel().apply { name = "a"; version = "2" }
            destinationPath = tempDir().path; zipFileName = "a.zip"; fileName = "aes_a.zip"
        }
        val r = BundleCacheInterceptor().handle(remote)
        assertEquals(BundleDownloadState.Success.code, r.state)
        assertEquals("remote", File(r.bundlePath, "src/index.js").readText())

        File(tempDir(), "aes_b.zip").writeBytes(zipBytes("index.js" to "asset"))
        val asset = ChainRequest().apply {
            context = ctx; isAssetBundle = true; downloadModel = DownloadModel().apply { name = "b"; version = "1" }
            // The asset flow is described through tempDir, setDestDir and setDestZipName instead
            // of destinationPath and fileName, with the zip itself still placed in the temp
            // directory.
            tempDir = "$bundles/temp/"; setDestDir(bundles); setDestZipName("aes_b.zip")
        }
        val a = BundleCacheInterceptor().handle(asset)
        assertEquals("asset", File(a.bundlePath, "index.js").readText())
        assertTrue(File(bundles, "aes_b.zip").exists()) // where the asset link's cleanup looks
        File(tempDir(), "aes_a.zip").delete()
        // With the zip deleted, the same remote request now gives UnzipFailed instead of reusing
        // the bundle unpacked earlier.
        assertEquals(BundleDownloadState.UnzipFailed.code, BundleCacheInterceptor().handle(remote).state)
    }

    @Test
    fun fileHelpers() = runBlocking {
        // The extension is taken from the path before "?", so the dots and slash in "t=a.b/c" do
        // not change the result "zip".
        assertEquals("zip", getFileExtensionFromUrl("https://cdn.host.test/drn/base@1.0.0.zip?t=a.b/c"))
        assertEquals("zip", getFileExtensionFromUrl("dir/pkg.zip"))
        val out = File(ctx.cacheDir, "unz")
        val zip = File(ctx.cacheDir, "evil.zip").apply { writeBytes(zipBytes("ok.txt" to "1", "../escape.txt" to "2")) }
        // An entry that climbs out with "../" makes unzipFile return false, and no file is written
        // next to the output directory.
        assertFalse(unzipFile(zip.path, out.path))
        assertFalse(File(ctx.cacheDir, "escape.txt").exists())
    }
}
