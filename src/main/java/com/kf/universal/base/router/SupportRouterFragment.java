/*
 * Headless androidx fragment that issues activity requests for ActivityLauncher and keeps each
 * callback under a random request code until its result arrives.
 */
package com.kf.universal.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class SupportRouterFragment extends Fragment {
    private SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();
    private Random random = new Random();

    public static SupportRouterFragment newInstance() {
        return new SupportRouterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the pending callbacks across configuration changes such as
        // rotation.
        setRetainInstance(true);
    }

    public void launch(Intent intent, ActivityLauncher.ResultCallback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Codes fall from 0 to 65534, which fits the 16 bits androidx fragments accept for a request
     * code. A code is redrawn while still pending, up to ten draws, and the tenth is returned even
     * if pending.
     */
    private int generateRequestCode() {
        int tryCount = 0;
        int requestCode;
        do {
            tryCount ++;
            requestCode = random.nextInt(0x0000FFFF);
        } while (callbacks.indexOfKey(requestCode) >= 0 && tryCount < 10);

        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the entry means each callback fires at most once, and codes not in the map are
        // ignored.
        ActivityLauncher.ResultCallback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }
}
