package com.didi.sdk.business.core.broadorder.view.apollo;

/**
 * Mutual exclusion of the grab and refuse buttons: once one of them is pressed, both are blocked
 * until {@link #reset()}.
 */
public class ClickGuard {
    private static final int NONE = -1;
    private int pressed = NONE;

    public void reset() {
        pressed = NONE;
    }

    public boolean isBlocked(int type) {
        return pressed != NONE;
    }

    public void markPressed(int type) {
        pressed = type;
    }
}
