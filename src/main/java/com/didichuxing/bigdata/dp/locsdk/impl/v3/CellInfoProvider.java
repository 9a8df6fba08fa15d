/*
 * Caches one CellScanner and replaces it when none exists or when asked with a different
 * application context. Synchronisation makes concurrent callers share one instance.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.CellScanner;

/** The process's cell scanner. */
public class CellInfoProvider {
    private static CellScanner scanner;

    public static synchronized CellScanner getInstance(Context ctx) {
        if (scanner == null || scanner.getContext() != ctx.getApplicationContext()) scanner = new CellScanner(ctx);
        return scanner;
    }
}
