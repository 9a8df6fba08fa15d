/*
 * Maps a zip entry to its full stored name, path included.
 */
package com.didi.tools.ultron.loader

import java.util.zip.ZipEntry

object EntryNameMapper {
    fun entryName(entry: ZipEntry): String = entry.name
}
