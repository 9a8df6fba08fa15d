/*
 * Requests a server location through NlpRequester while the business state is ORDER_WAIT, and
 * caches the response body. onStateChanged sends a request on entering ORDER_WAIT, and
 * maybeRequest sends more while that state lasts, throttled by the configured interval. Requests
 * run on the shared executor and store the body and its uptime stamp in volatile fields that
 * getCachedResponse reads. Every public method does nothing when the feature was off at
 * construction, and requests are skipped until setContext supplies a context.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.biz.BizListener;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateManager;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;

import java.io.IOException;

public class WifiLocRequester implements BizListener {
    private static class SingletonHolder {
        static WifiLocRequester INSTANCE = new WifiLocRequester();
    }

    private BizState currentBizState = null;
    private long lastCheckTime = 0;
    private Context context = null;

    private volatile String lastResponse = null;
    private volatile long lastResponseTime = 0;
    /**
     * Read once in the constructor, so later config changes do not turn the feature on or off.
     */
    private boolean enabled = false;

    private WifiLocRequester() {
        enabled = SdkConfig.getConfig().wifiLocEnabled;
    }

    public static WifiLocRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setContext(Context context) {
        if (!enabled) {
            return;
        }
        this.context = context;
    }

    public void register() {
        if (!enabled) {
            return;
        }
        BizStateManager.getInstance().register(this);
    }

    public void unregister() {
        if (!enabled) {
            return;
        }
        BizStateManager.getInstance().unregister(this);
    }

    public String getCachedResponse() {
        if (!enabled) {
            return "";
        }
        long now = SystemClock.uptimeMillis();
        // A cache that is stale or was never filled yields an empty string. For example, with
        // cacheDuration 30000 and a response 10000 ms old, the cached body is returned.
        if (lastResponseTime != 0 && now - lastResponseTime < SdkConfig.getConfig().cacheDuration) {
            return lastResponse;
        }
        return "";
    }

    public void maybeRequest() {
        if (!enabled) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Starting from lastCheckTime 0, the first call sends once uptime exceeds the interval. A
        // request sent from onStateChanged does not update lastCheckTime.
        if (currentBizState == BizState.ORDER_WAIT && (now - lastCheckTime) > SdkConfig.getConfig().requestInterval) {
            sendWifiLocRequest();
            lastCheckTime = now;
        }
    }

    private void sendWifiLocRequest() {
        if (!enabled) {
            return;
        }
        if (context == null) {
            return;
        }
        // Starts the executor lazily before the first task is queued.
        if (!ThreadDispatcher.getExecutor().isStarted()) {
            ThreadDispatcher.getExecutor().start();
        }
        ThreadDispatcher.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NlpRequester requester = new NlpRequester(context);
                try {
                    HttpClient.HttpResponse res = requester.request(requester.getLocateRequest().toBytes());
                    if (null == res) {
                        return;
                    }
                    // Only a 200 response replaces the cache. Other statuses, a null response and
                    // IO errors all leave the previous cached body in place.
                    if (res.status == 200) {
                        lastResponse = res.body;
                        lastResponseTime = SystemClock.uptimeMillis();
                        LocSdkLogger.info("startRequestWifiLoc success response:" + res.toString());
                    } else {
                        LocSdkLogger.info("startRequestWifiLoc fail response:" + res.toString());
                    }
                } catch (IOException e) {
                    LocSdkLogger.info("startRequestWifiLoc fail :" + Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void onStateChanged(BizState state, String orderId, String passengerId) {
        if (!enabled) {
            return;
        }
        // Fires only on a transition into ORDER_WAIT, not on repeated notices of the same state.
        // The transition also resets the jammer detector's drift count when a context is set.
        if (state == BizState.ORDER_WAIT && state != currentBizState) {
            sendWifiLocRequest();
            if (context != null) {
                JammerDetector.getInstance(context).resetDriftCount();
            }
        }
        currentBizState = state;
    }
}
