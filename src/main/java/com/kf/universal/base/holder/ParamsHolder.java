/*
 * Static slot for the PayParamsStore given to PayManager.registerParams; null until set, and the
 * last write wins.
 */
package com.kf.universal.base.holder;

import com.kf.universal.base.manager.provider.PayParamsStore;

public class ParamsHolder {
    private static PayParamsStore params;

    public static PayParamsStore getParams() {
        return params;
    }

    public static void setParams(PayParamsStore p) {
        params = p;
    }
}
