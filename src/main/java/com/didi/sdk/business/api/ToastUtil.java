/*
 * Shows a short toast with the app context, posting the work to the main looper so that show can
 * be called from any thread.
 */
package com.didi.sdk.business.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.foundation.tools.ContextHelper;

/** Short toasts over the app context, shown on the main thread. */
public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        // An empty or null message, or no app context yet, shows nothing.
        if (TextUtils.isEmpty(msg) || ContextHelper.getContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(ContextHelper.getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    public void showToast(String msg) {
        show(msg);
    }
}
