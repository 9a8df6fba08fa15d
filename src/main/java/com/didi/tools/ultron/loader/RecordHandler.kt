/*
 * records is keyed by name, so prepare replaces an earlier record with the same name. pending
 * copies out, under the lock, every record not yet at status 2.
 */
package com.didi.tools.ultron.loader

import com.didi.tools.ultron.loader.model.SoRecord

/** Keeps the .so records and moves them on: download (0 → 1), install (1 → 2). */
internal object RecordHandler {
    private val records = LinkedHashMap<String, SoRecord>()
    @Volatile var initDone = false
        private set

    fun prepare(data: List<SoRecord>) = synchronized(records) { data.forEach { records[it.name] = it } }

    fun pending(): List<SoRecord> = synchronized(records) { records.values.filter { it.status != 2 } }

    fun onInitDone() {
        initDone = true
    }

    /**
     * Status moves to 1 only after download returns; if it throws, the rest of the list is left
     * unprocessed.
     */
    suspend fun handleStatusZero(list: List<SoRecord>) = list.forEach {
        SoInstaller.download(it)
        it.status = 1
    }

    fun handleStatusOne(list: List<SoRecord>) = list.forEach {
        SoInstaller.install(SoInstaller.zipOf(it.name))
        it.status = 2
    }
}
