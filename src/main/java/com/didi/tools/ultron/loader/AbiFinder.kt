/*
 * Returns the first supported ABI, in array order, whose lib/<abi>/…so path occurs in name;
 * otherwise null.
 */
package com.didi.tools.ultron.loader

class AbiFinder(private val supportedAbis: Array<String>) {
    fun findAbi(name: String): String? {
        return supportedAbis.firstOrNull { name.contains("lib/${it}/.*\\.so".toRegex()) }
    }
}
