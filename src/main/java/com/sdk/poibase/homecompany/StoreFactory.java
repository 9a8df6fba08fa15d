/*
 * Lazily builds one KeyValueStore over private preferences and hands that same instance to every
 * later caller.
 */
package com.sdk.poibase.homecompany;

import android.content.Context;

import com.sdk.poibase.storage.KeyValueStore;

/** The app's key-value store ("poibase_store" preferences). */
public class StoreFactory {
    private static KeyValueStore store;

    public static synchronized KeyValueStore getStore(Context context) {
        // Uses the application context, so the cached store holds no caller's activity.
        if (store == null) store = new KeyValueStore(context.getApplicationContext()
                .getSharedPreferences("poibase_store", Context.MODE_PRIVATE));
        return store;
    }
}
