/*
 * init must run first to set the WorkManager and both directories under filesDir. download
 * enqueues unique work that writes <name>.zip into the download directory, then suspends until
 * that work ends and rethrows its failure. install takes the zip's native-library entries for the
 * first ABI in the device's preference order and copies them flat into libDir. installBootSo then
 * loads each extracted file.
 */
package com.didi.tools.ultron.loader

import android.content.Context
import android.os.Build
import androidx.work.Data
import androidx.work.WorkManager
import com.didi.tools.ultron.loader.model.BootSoEntry
import com.didi.tools.ultron.loader.model.SoRecord
import java.io.File
import java.net.URL
import java.util.zip.ZipFile

/** Downloads .so packages as unique WorkManager work and unpacks the device ABI's lib/<abi>/\*.so files. */
internal object SoInstaller {
    lateinit var workManager: WorkManager
    lateinit var libDir: File
    private lateinit var downloadDir: File

    fun init(context: Context) {
        workManager = WorkManager.getInstance(context)
        libDir = File(context.filesDir, "ultron/libs")
        downloadDir = File(context.filesDir, "ultron/download")
    }

    fun zipOf(name: String) = File(downloadDir, "$name.zip")

    suspend fun download(record: SoRecord) {
        val work = "ultron_download_${record.name}"
        workManager.enqueueUniqueWork(work) {
            downloadDir.mkdirs()
            URL(record.url).openStream().use { i -> zipOf(record.name).outputStream().use { i.copyTo(it) } }
            Data.EMPTY
        }
        awaitWorkCompletion(work).getOrThrow()
    }

    /** Unpacks the .so files of the first supported ABI the zip holds; returns them. */
    fun install(zip: File): List<File> = ZipFile(zip).use { z ->
        val finder = AbiFinder(Build.SUPPORTED_ABIS)
        val byAbi = z.entries().toList().filter { NativeLibEntryFilter.isNativeLibEntry(it) }
            .groupBy { finder.findAbi(EntryNameMapper.entryName(it)) }
        // Build.SUPPORTED_ABIS lists the most preferred ABI first; e.g. with arm64-v8a and
        // armeabi-v7a both in the zip, arm64-v8a wins.
        val abi = Build.SUPPORTED_ABIS.firstOrNull { byAbi.containsKey(it) }
            ?: throw IllegalStateException("no .so for ${Build.SUPPORTED_ABIS.toList()} in ${zip.name}")
        libDir.mkdirs()
        // Each file is named by the entry's last path segment, so lib/arm64-v8a/libfoo.so becomes
        // libDir/libfoo.so and overwrites any earlier copy.
        byAbi.getValue(abi).map { e ->
            File(libDir, File(EntryNameMapper.entryName(e)).name).also { out ->
                z.getInputStream(e).use { i -> out.outputStream().use { i.copyTo(it) } }
            }
        }
    }

    fun installBootSo(entry: BootSoEntry) = install(File(entry.path)).forEach { SoLoader.loadLibrary(it) }
}
