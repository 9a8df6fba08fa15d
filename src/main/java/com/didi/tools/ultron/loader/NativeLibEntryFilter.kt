/*
 * Flags zip entries whose names begin with lib followed by the platform file separator.
 */
package com.didi.tools.ultron.loader

import java.io.File
import java.util.zip.ZipEntry

object NativeLibEntryFilter {
    fun isNativeLibEntry(entry: ZipEntry): Boolean {
        return entry.name.startsWith("lib${File.separatorChar}")
    }
}
