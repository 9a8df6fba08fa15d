package com.didi.sdk.onehotpatch;

import android.content.Context;
import android.content.SharedPreferences;

/** The hot-patch module's small store: the device key and the messages queued for the cloud. */
final class HotPatchStore {
    static final String KEY_DKEY = "dkey";
    static final String KEY_MCLOUD = "mcloud_msg";

    private HotPatchStore() {}

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("onehotpatch", Context.MODE_PRIVATE);
    }
}
