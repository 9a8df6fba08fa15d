/*
 * Helpers for fetching bundle packages: they find or create the bundles folder in the app's
 * internal files directory, check a downloaded zip's MD5 against an expected value, extract a zip
 * into a directory, delete a file in the background, and read a file extension from a URL. The two
 * suspend functions move their file work onto the IO dispatcher. Extraction holds the shared lock,
 * so overlapping unzip calls run one after another.
 */
package com.didi.drn.download.pkg.utils

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared monitor; in the code shown, only unzipFile synchronizes on it.
 */
val lock = Object()

/**
 * Creates the folder on first use. The mkdirs result is not checked, so the path comes back either
 * way.
 */
internal fun getDRNBundlesPath(context: Context): String {
    val file = File(context.filesDir, "DRNBundles")
    if (!file.exists()) {
        file.mkdirs()
    }
    return file.absolutePath
}

internal suspend fun checkFileMD5(destinationPath: String, zipFileName: String, destMD5: String): Boolean {
    return withContext(Dispatchers.IO) {
        val calculateMd5: String? = Md5Utils.calculateMd5(File(destinationPath, zipFileName))
        DownloadLog.d("md5 = $calculateMd5, destMD5 = $destMD5")
        // Exact, case-sensitive string match; if calculateMd5 returns null, the result is false.
        calculateMd5 == destMD5
    }
}

internal suspend fun unzipFile(zipFilePath: String, destinationDirectory: String): Boolean {
    return withContext(Dispatchers.IO) {
        // The lock is held for the whole extraction, not for each entry.
        synchronized(lock) {
            // The stream is opened before the try block, so a missing zip throws to the caller
            // instead of returning false.
            val fileInputStream = FileInputStream(zipFilePath)
            val zipInputStream = ZipInputStream(fileInputStream)
            var nextEntry: ZipEntry? = null
            try {
                val file = File(destinationDirectory)
                if (!file.exists()) {
                    file.mkdirs()
                }
                nextEntry = zipInputStream.getNextEntry()
                while (nextEntry != null) {
                    val fileName: String = nextEntry.name
                    val outputFile = File(file, fileName)
                    // Reject entries whose path escapes the destination directory
                    val destinationPath = file.canonicalPath
                    val outputPath = outputFile.canonicalPath
                    // The separator check matters: with destination /a/b, an entry resolving to
                    // /a/bx starts with "/a/b" but is rejected.
                    if (outputPath != destinationPath && !outputPath.startsWith(destinationPath + File.separator)) {
                        throw SecurityException("Zip entry outside destination directory: $fileName")
                    }
                    if (!nextEntry.isDirectory()) {
                        // Parent folders are created here because a file entry can come before its
                        // directory entry, or have none.
                        outputFile.parentFile?.mkdirs()
                        FileOutputStream(outputFile).use { fileOutputStream ->
                            var readBytes: Int
                            val buffer = ByteArray(1024)
                            while (zipInputStream.read(buffer)
                                    .also { readBytes = it } > 0
                            ) {
                                fileOutputStream.write(buffer, 0, readBytes)
                            }
                        }
                    } else {
                        outputFile.mkdirs()
                    }
                    zipInputStream.closeEntry()
                    nextEntry = zipInputStream.getNextEntry()
                }
                // Returns true only after every entry is written; on failure, files already
                // extracted are left in place.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                DownloadLog.e("unzip, " + e.message)
                false
            } finally {
                zipInputStream.close()
                fileInputStream.close()
            }
        }
    }
}

internal fun deleteFile(filePath: String) {
    // Runs as fire-and-forget: the function returns before the file is checked or deleted.
    GlobalScope.launch(Dispatchers.IO + DownloadDispatchers.downloadDispatcher) {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
            DownloadLog.d("删除文件成功， filePath = $filePath")
        } else {
            DownloadLog.d("删除文件不存在， filePath = $filePath")
        }
    }
}

internal fun getFileExtensionFromUrl(url: String): String {
    // The query is cut off first, so "h/p/a.zip?v=1.5" gives "zip", not "5".
    val path = url.substringBefore('?')
    val fileName = path.substring(path.lastIndexOf('/') + 1)
    // With no '.', lastIndexOf gives -1 and the whole name is returned; "dir/pkg@1.0.zip" gives
    // "zip".
    return fileName.substring(fileName.lastIndexOf('.') + 1)
}
