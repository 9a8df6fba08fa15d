package com.didi.sdk.onehotpatch;

import android.text.TextUtils;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

/** Route handler that queues the request's "msg" for the cloud; the result says if it was taken. */
public class SendMCloudHandler implements IRouterHandler {
    @Override
    public void handle(Request request, Result result) {
        String msg = request.getString("msg");
        boolean taken = request.getContext() != null && !TextUtils.isEmpty(msg);
        if (taken) {
            HotPatchStore.prefs(request.getContext()).edit().putString(HotPatchStore.KEY_MCLOUD, msg).apply();
        }
        result.getExtras().putBoolean("sent", taken);
    }
}
