package com.didichuxing.tracklib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.didichuxing.tracklib.model.TimestampedItem;
import com.didichuxing.tracklib.storage.Constants;

import java.util.Queue;

/** The tracker's storage (SharedPreferences under the MMKV store's name) and cache expiry. */
public class PrefsHelper {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Constants.MmkvConfig.MMKV_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /** Drops items from the head (oldest first) that are older than now minus maxAgeMillis. */
    public static <T extends TimestampedItem> void trimExpired(Queue<T> queue, long maxAgeMillis) {
        long oldest = System.currentTimeMillis() - maxAgeMillis;
        T head;
        while ((head = queue.peek()) != null && head.getTimeStamp() < oldest) {
            queue.poll();
        }
    }
}
