/*
 * Checks the zip-entry helpers for native libraries: AbiFinder returns the listed ABI that an
 * entry's path names and null for an unlisted one, NativeLibEntryFilter accepts an entry under a
 * top-level lib folder but not one under assets/lib, and EntryNameMapper returns the entry name
 * unchanged.
 */
package com.didi.tools.ultron.loader

import java.util.zip.ZipEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NativeLibEntryTest {
    @Test
    fun picksNativeLibEntriesAndTheirAbi() {
        val finder = AbiFinder(arrayOf("arm64-v8a", "armeabi-v7a"))
        assertEquals("armeabi-v7a", finder.findAbi("lib/armeabi-v7a/libx.so"))
        assertNull(finder.findAbi("lib/x86/libx.so"))
        assertTrue(NativeLibEntryFilter.isNativeLibEntry(ZipEntry("lib/arm64-v8a/liby.so")))
        assertFalse(NativeLibEntryFilter.isNativeLibEntry(ZipEntry("assets/lib/liby.so")))
        assertEquals("lib/x86/libz.so", EntryNameMapper.entryName(ZipEntry("lib/x86/libz.so")))
    }
}
