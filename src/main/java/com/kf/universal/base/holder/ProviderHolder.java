/*
 * Static slot for the wrapper provider that PayManager.registerProvider builds around the caller's
 * provider; null before any registration.
 */
package com.kf.universal.base.holder;

import com.kf.universal.base.manager.provider.ParamsProvider;

public class ProviderHolder {
    private static ParamsProvider provider;

    public static ParamsProvider getProvider() {
        return provider;
    }

    public static void setProvider(ParamsProvider provider) {
        ProviderHolder.provider = provider;
    }
}
