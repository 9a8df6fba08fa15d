package com.didi.sdk.business.core.broadorder.view.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderSecurity;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.tracker.BroadOrderTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the order pages: closing, the lock while a request runs, the check that the order shown
 * is still the one offered, and outcome reporting. The page's buttons carry the shown order id as tag.
 */
public abstract class BaseBroadOrderFragment extends Fragment {
    protected Context context;
    private final List<View> buttons = new ArrayList<>();
    private boolean processing;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** Removes the page; its order is no longer offered. */
    protected void dismissFragment() {
        BroadOrderManager.getInstance().onPageClosed(shownOrderId());
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Buttons whose touches go to the security SDK (anti-bot) and whose tag is the shown order id. */
    @SuppressLint("ClickableViewAccessibility")
    protected void bindButtons(List<View> views) {
        buttons.clear();
        buttons.addAll(views);
        for (View v : views) {
            v.setOnTouchListener((view, event) -> {
                SecurityReportService security = BroadOrderSecurity.get();
                if (security != null) {
                    security.getCallback().recordTouchEvent(event);
                }
                return false;
            });
        }
    }

    private String shownOrderId() {
        for (View v : buttons) {
            if (v.getTag() instanceof String) {
                return (String) v.getTag();
            }
        }
        return null;
    }

    public boolean isProcessing() {
        return processing;
    }

    protected void startProcessing() {
        processing = true;
    }

    /** Ends the running request's lock. */
    protected void cancelCountDown() {
        processing = false;
    }

    /** The buttons were filled for a newly shown order: an earlier lock ends and they take clicks. */
    protected void updateButtonStates() {
        processing = false;
        for (View v : buttons) {
            v.setEnabled(true);
            v.setClickable(true);
        }
    }

    /** The page gives up interaction while its request runs. */
    protected void onHideView() {
        startProcessing();
    }

    protected void reportStriveResult(String orderId, BroadOrderStriveResult result, String from,
                                      boolean assign, int striveType) {
        BroadOrderTracker.trackStriveResult(orderId, result.errno, from, assign, striveType, result.costMs);
    }

    /** The order shown is no longer the valid offered order (gone, expired or replaced). */
    protected boolean isCacheIllegal() {
        BroadOrder cached = BroadOrderManager.getInstance().getOrderStriveObserver().getCachedOrder();
        return cached == null || cached.isExpired() || !cached.mOid.equals(shownOrderId());
    }
}
