// Stand-in for React Native's WritableNativeMap (a JNI-backed map): a plain map.
package com.facebook.react.bridge

class WritableNativeMap : HashMap<String, Any?>() {
    fun putString(key: String, value: String?) { put(key, value) }
}
