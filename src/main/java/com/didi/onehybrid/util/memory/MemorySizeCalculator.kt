/*
 * Works out a memory cache size once, in the constructor, from the app's per-process memory class.
 * It falls back to 1 on low-end devices, on low-RAM devices, or when the context is null, and logs
 * the chosen value.
 */
package com.didi.onehybrid.util.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.didi.onehybrid.business.LOW_MEMORY_MAX_SIZE_MULTIPLIER
import com.didi.onehybrid.business.MAX_SIZE_MULTIPLIER
import com.didi.onehybrid.util.DeviceUtil
import com.didi.onehybrid.util.log.FusionLog
import com.peltelin.driver.util.ServiceUtil

class MemorySizeCalculator(private val context: Context?) {
    private val TAG = "MemorySizeCalculator"
    private val  memoryCacheSize:Int

    init {
        memoryCacheSize = if (DeviceUtil.isLowEndDevice()) 1 else getMaxSize(context, MAX_SIZE_MULTIPLIER, LOW_MEMORY_MAX_SIZE_MULTIPLIER)


        FusionLog.log(TAG, "memoryCacheSize ： " + memoryCacheSize)
    }



    fun getMemoryCacheSize(): Int {
        return memoryCacheSize
    }


    private fun getMaxSize(
        context: Context?,
        factor: Float,
        lowMemoryMaxFactor: Float
    ): Int {
        if (context == null) {
            return 1
        }
        val am = ServiceUtil.getSystemService(context, Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is in megabytes, so a class of 256 gives 268435456 bytes.
        val memoryClassBytes = am.memoryClass * 1024 * 1024
        return if (isLowMemoryDevice(am)) {
            1
        } else {
            // With a factor of 0.5, 268435456 bytes becomes 134217728 after rounding.
            Math.round(memoryClassBytes * factor)
        }
    }

      fun isLowMemoryDevice(am: ActivityManager): Boolean {
        // Before KitKat, every device counts as low-memory.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) am.isLowRamDevice else true
    }
}
