/*
 * init sets up the installer and the optional controller, stores the records, starts the pre-init
 * coroutine, then marks the loader available. install and installBoot block the calling thread
 * until their work ends. load runs on the IO scope: it asks the controller, looks for lib<name>.so
 * in the installed directory and loads it, then runs the success or failure block.
 */
package com.didi.tools.ultron.loader

import android.content.Context
import com.didi.tools.ultron.loader.model.BootSoEntry
import com.didi.tools.ultron.loader.model.SoRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Ultron's dynamic .so loader: init pre-loads the records, install downloads and unpacks the pending
 * ones, load(name) loads an installed lib<name>.so and tells the callback.
 */
object SoLoader {
    const val TAG = "UltronSoLoader"
    @Volatile var initialized = false
        private set
    internal lateinit var initJob: Job
    internal var preInitData: List<SoRecord> = emptyList()
    @Volatile internal var pendingRecords: List<SoRecord> = emptyList()
    private var controller: Controller? = null
    /**
     * With SupervisorJob, one failed load does not cancel the other loads or the init job.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(context: Context, records: List<SoRecord>, controller: Controller? = null) {
        SoInstaller.init(context)
        this.controller = controller
        preInitData = records
        initJob = scope.launch(block = preInitBlock())
        // Set as soon as the init job is launched, not when it finishes.
        initialized = true
    }

    internal fun onPreInitDone() {
        pendingRecords = RecordHandler.pending()
    }

    /** Downloads and installs the pending records; blocks, so not on the main thread. */
    fun install() = runBlocking { installSoLoader() }

    fun installBoot(entry: BootSoEntry) = runBlocking { bootInstallTask(entry) }

    fun load(name: String, callback: LoadCallback) = scope.launch {
        val block = try {
            // With no controller the load goes ahead; only an explicit false refuses it.
            check(controller?.controlAllowed(name) != false) { "load of $name not allowed" }
            val file = File(SoInstaller.libDir, "lib$name.so")
            check(file.isFile) { "lib$name.so is not installed" }
            loadLibrary(file)
            successBlock(callback)
        } catch (t: Throwable) {
            failureBlock(callback, t)
        }
        // The chosen block runs outside the try, so an exception thrown by a callback is not
        // routed to failureBlock.
        block()
    }

    internal fun loadLibrary(file: File) {
        System.load(file.path)
    }
}
