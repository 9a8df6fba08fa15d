/*
 * Keeps the application context and its cache directories in process-wide state.
 * setApplicationContext captures them and also initialises LogManager. Until it runs, every getter
 * returns null.
 */
package com.didichuxing.bigdata.dp.locsdk.common.cache

import android.content.Context
import com.didichuxing.bigdata.dp.locsdk.common.log.LogManager
import java.io.File

internal object DAppContextCache {

    private var applicationContext: Context? = null
    private var cacheDir: File? = null
    private var externalCacheDir: File? = null

    fun setApplicationContext(context: Context) {
        // Only the application context is kept, so the passed context, such as an Activity, is not
        // held by this singleton.
        applicationContext = context.applicationContext
        cacheDir = context.cacheDir
        externalCacheDir = context.externalCacheDir;
        LogManager.getInstance().init(context)
    }

    fun getApplicationContext(): Context? {
        return applicationContext
    }

    fun getCacheDir(): File? {
        return cacheDir
    }

    fun getExternalCacheDir() = externalCacheDir

    fun getExternalFilesDir(type: String?): File? {
        // This is looked up on each call rather than cached, and it returns null while no context
        // has been set.
        return applicationContext?.getExternalFilesDir(type)
    }
}
