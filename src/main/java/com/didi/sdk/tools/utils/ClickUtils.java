package com.didi.sdk.tools.utils;

import com.sdk.address.util.AddressUtils;

/** Fast-click filter: the tree's AddressUtils.isFastClick (one window for the whole app). */
public final class ClickUtils {
    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return AddressUtils.isFastClick();
    }
}
