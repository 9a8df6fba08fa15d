// Stand-in for the DRN bundle decrypter. The bundles are encrypted to keep them from a reader;
// by the owner's rule nothing here decodes them: every call writes nothing, logs why and
// answers false, so the bundle chains end in DecryptFailed.
package com.didi.drn.download.pkg.utils

import android.content.Context
import java.io.File

object AssetZipUtil {
    private const val WHY = "bundle decryption is not available in this build (encrypted bundles are not decoded)"

    fun decrypt(context: Context, assetDir: String, assetName: String, outDir: String, outName: String): Boolean {
        DownloadLog.e("$WHY: asset $assetDir$assetName")
        return false
    }

    object ZipDecrypter {
        fun decrypt(inFile: File, outFile: File): Boolean {
            DownloadLog.e("$WHY: ${inFile.name}")
            return false
        }
    }
}
