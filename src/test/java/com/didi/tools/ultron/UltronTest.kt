/*
 * Exercises the native-library loader under Robolectric: the async-init switch read from Apollo,
 * the whole zip install and load path of SoLoader, and the wait on a WorkManager unique work that
 * ends cancelled. Each test calls SoLoader.init with the app and a list of SoRecord entries before
 * anything else. Install waits for WorkManager updates that are delivered on the main looper, so
 * it runs through offMain while the test thread keeps idling that looper. tearDown resets the
 * Apollo toggles.
 */
package com.didi.tools.ultron

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.didi.tools.ultron.integration.UltronUtils
import com.didi.tools.ultron.loader.LoadCallback
import com.didi.tools.ultron.loader.SoInstaller
import com.didi.tools.ultron.loader.SoLoader
import com.didi.tools.ultron.loader.awaitWorkCompletion
import com.didi.tools.ultron.loader.model.SoRecord
import com.didichuxing.apollo.sdk.Apollo
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class UltronTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @After fun tearDown() = Apollo.reset()

    /** Runs the blocking call off the main thread while the main looper delivers WorkManager's updates. */
    private fun <T> offMain(block: () -> T): T {
        // supplyAsync runs the block on the common pool. Polling every 10 ms while idling the main
        // looper lets the LiveData updates be delivered; without that loop they would never arrive
        // while this thread waits.
        val f = CompletableFuture.supplyAsync(block)
        while (!f.isDone) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        // The future is done by now, so get returns at once or rethrows the block's failure
        // wrapped in ExecutionException.
        return f.get(1, TimeUnit.SECONDS)
    }

    @Test fun asyncSwitchFollowsApolloOnTheNextCall() {
        SoLoader.init(app, emptyList())
        // Right after init the switch reads as on.
        assertTrue(UltronUtils.ultronIsAsyncInit()) // no cached value: on
        Apollo.setToggle("ultron_lazy_init", false, null, null) // observers cache it
        // The next call sees the new value without another init.
        assertFalse(UltronUtils.ultronIsAsyncInit())
    }

    /** Installs lib<name>.so from a zip holding [so] under the ABI the finder picks here, then loads it. */
    private fun installAndLoad(name: String, so: ByteArray): Throwable? {
        val zip = File(app.cacheDir, "$name-src.zip")
        ZipOutputStream(zip.outputStream()).use {
            // The zip holds two entries: the library under the first ABI this runtime supports,
            // and a one-byte decoy under a folder that is not an ABI. The byte check below shows
            // the decoy was not the entry installed.
            it.putNextEntry(ZipEntry("lib/${Build.SUPPORTED_ABIS[0]}/lib$name.so")); it.write(so)
            it.putNextEntry(ZipEntry("lib/not-an-abi/lib$name.so")); it.write(byteArrayOf(9))
        }
        val record = SoRecord(name, zip.toURI().toString())
        // A second record, already at status 2 and pointing at a missing file, is passed along
        // with the new one.
        val other = SoRecord("done", "file:///none", status = 2)
        SoLoader.init(app, listOf(record, other))
        offMain { SoLoader.install() }
        // After install the new record has reached status 2, the same value the already-done
        // record carries.
        assertEquals(2, record.status)
        // The installed file in SoInstaller.libDir must match the source bytes exactly.
        assertTrue(File(SoInstaller.libDir, "lib$name.so").readBytes().contentEquals(so))
        val result = CompletableFuture<Throwable?>()
        // load reports through a callback, and the future turns either outcome into a return
        // value: null for success, otherwise the error.
        SoLoader.load(name, object : LoadCallback {
            override fun onSuccess() { result.complete(null) }
            override fun onFailure(throwable: Throwable) { result.complete(throwable) }
        })
        // The 5-second bound makes a callback that never fires fail the test with a timeout.
        return result.get(5, TimeUnit.SECONDS)
    }

    @Test fun downloadsInstallsAndLoadsALibrary() {
        // a native library of the running JVM (it needs only libc): loadable on this machine's CPU
        val jvmLib = File(System.getProperty("java.home"), "lib/libjaas.so").readBytes()
        // null means onSuccess fired for the JVM's own library.
        assertEquals(null, installAndLoad("demo", jvmLib))
        // Three bytes install the same way but cannot be linked, so the callback receives an
        // UnsatisfiedLinkError.
        assertTrue(installAndLoad("broken", byteArrayOf(1, 2, 3)) is UnsatisfiedLinkError)
    }

    @Test fun cancelledDownloadFailsTheWait() {
        SoLoader.init(app, emptyList())
        val saved = SoInstaller.workManager
        // Swaps the shared workManager for one whose unique-work LiveData already holds a single
        // CANCELLED entry. The finally block puts the original back.
        SoInstaller.workManager = object : WorkManager() {
            override fun getWorkInfosForUniqueWorkLiveData(name: String): LiveData<List<WorkInfo>> =
                MutableLiveData<List<WorkInfo>>().apply { value = listOf(WorkInfo(UUID.randomUUID(), WorkInfo.State.CANCELLED, Data.EMPTY)) }
        }
        try {
            // withTimeout bounds the wait to 2 seconds, and runCatching turns the failure into a
            // value, expected to carry the cancellation message rather than a timeout.
            val error = runBlocking { runCatching { withTimeout(2000) { awaitWorkCompletion("w") } }.exceptionOrNull() }
            assertEquals("Download cancelled", error?.message)
        } finally {
            SoInstaller.workManager = saved
        }
    }
}
