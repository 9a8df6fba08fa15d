/*
 * Answers a router request with a device key that is stable for the install. The key is a random
 * UUID created on the first request and stored in the module's preferences. Later requests read
 * the stored value back.
 */
package com.didi.sdk.onehotpatch;

import android.content.SharedPreferences;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

import java.util.UUID;

/** Route handler that answers the hot-patch device key (made once, then kept) in the result. */
public class FetchDKeyHandler implements IRouterHandler {
    @Override
    public void handle(Request request, Result result) {
        // Without a context the preferences cannot be opened, so the result gets no key.
        if (request.getContext() == null) return;
        SharedPreferences prefs = HotPatchStore.prefs(request.getContext());
        String key = prefs.getString(HotPatchStore.KEY_DKEY, null);
        // The key is created only when nothing is stored. apply writes it asynchronously, but the
        // value is returned at once.
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(HotPatchStore.KEY_DKEY, key).apply();
        }
        result.getExtras().putString(HotPatchStore.KEY_DKEY, key);
    }
}
