package com.didi.sdk.business.core.broadorder.view;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.core.broadorder.BroadOrderCallback;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.GrabRequest;

/**
 * Shared by the order pages of one activity: runs the per-second countdown of the order now
 * offered and sends grab / refuse through the {@link BroadOrderCallback}.
 */
public class BroadOrderPresenter extends ViewModel {

    public interface CountDownCallback {
        /** Each second: seconds left and the same as text. */
        void onCountDown(long time, String text);

        /** The countdown reached zero. */
        void onGrabWaitFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private BroadOrderCallback callback;
    private CountDownCallback countDownCallback;
    /** Order whose countdown runs or ran; a page shown again for it does not restart the countdown. */
    private String countingOid;
    private long remaining;
    private boolean finishing;

    public void setCallback(BroadOrderCallback callback) {
        this.callback = callback;
    }

    /** Attaches the page; a countdown starts for an order not counted yet. */
    public void setCountDownCallback(CountDownCallback cb) {
        countDownCallback = cb;
        BroadOrder order = currentOrder();
        if (order != null && !order.mOid.equals(countingOid)) {
            stopCountDown();
            countingOid = order.mOid;
            remaining = order.mTWait;
            finishing = false;
            tick();
        }
    }

    private void tick() {
        CountDownCallback cb = countDownCallback;
        if (finishing || cb == null) {
            return;
        }
        if (remaining <= 0) {
            cb.onGrabWaitFinish();
            return;
        }
        cb.onCountDown(remaining, remaining + "s");
        remaining--;
        handler.postDelayed(tick, 1000L);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
    }

    /** Raised when the driver leaves the page: no further tick or finish reaches it. */
    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
        if (finishing) {
            stopCountDown();
        }
    }

    public void grabOrder(GrabRequest request) {
        if (callback != null) {
            callback.grab(currentOrder(), request);
        }
    }

    public void refuseOrder() {
        if (callback != null) {
            callback.refuse(currentOrder());
        }
    }

    private static BroadOrder currentOrder() {
        return BroadOrderManager.getInstance().getOrderStriveObserver().getCachedOrder();
    }

    @Override
    protected void onCleared() {
        stopCountDown();
        countDownCallback = null;
    }
}
