/*
 * Gives the process's virtual size in bytes from the VmSize line of /proc/self/status. If the file
 * or line is missing or cannot be parsed, it falls back to the JVM heap in use.
 */
package com.didi.vdr;

import java.io.BufferedReader;
import java.io.FileReader;

/** Process memory sample: VmSize of /proc/self/status in bytes, else the JVM's used heap. */
public class MemoryStats {
    public static final MemoryStats instance = new MemoryStats();

    public long getUsedVmSize() {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = r.readLine()) != null) {
                // Every non-digit is stripped, so "VmSize:   123456 kB" gives 123456, times 1024
                // bytes.
                if (line.startsWith("VmSize:")) return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
            }
        } catch (Exception ignored) {
        }
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }
}
