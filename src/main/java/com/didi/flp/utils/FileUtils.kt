/*
 * Copies an asset folder tree to storage, recursing into subfolders, and returns the count of
 * files written.
 */
package com.didi.flp.utils

import android.content.Context
import java.io.File

/** Asset helpers. */
object FileUtils {
    /** Copies the asset folder assetDir (recursively) into destDir; returns the number of files copied. */
    @JvmStatic
    fun copyAssets(context: Context, assetDir: String, destDir: String): Int {
        val names = try {
            context.assets.list(assetDir)
        } catch (e: Exception) {
            // A folder that cannot be listed counts as zero files copied.
            null
        } ?: return 0
        File(destDir).mkdirs()
        var n = 0
        for (name in names) {
            val path = "$assetDir/$name"
            val sub = context.assets.list(path)
            // An entry that lists children is treated as a folder. An entry with none is opened as
            // a file.
            if (sub != null && sub.isNotEmpty()) {
                n += copyAssets(context, path, destDir + name + "/")
            } else {
                context.assets.open(path).use { i -> File(destDir, name).outputStream().use { i.copyTo(it) } }
                n++
            }
        }
        return n
    }
}
