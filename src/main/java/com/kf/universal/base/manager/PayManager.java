/*
 * Singleton entry point that places a params store and a params provider into static holders,
 * where other code reads them.
 */
package com.kf.universal.base.manager;

import android.content.Context;

import com.kf.universal.base.cache.InstanceCache;
import com.kf.universal.base.holder.ParamsHolder;
import com.kf.universal.base.holder.ProviderHolder;
import com.kf.universal.base.manager.provider.ParamsProvider;
import com.kf.universal.base.manager.provider.PayParamsStore;

import java.util.HashMap;

public class PayManager {
    /**
     * Private, yet InstanceCache still reaches this constructor reflectively through
     * setAccessible.
     */
    private PayManager() {
    }

    public static PayManager getInstance() {
        return InstanceCache.getInstance(PayManager.class);
    }

    public void registerProvider(ParamsProvider provider) {
        // The wrapper shields readers from a null provider. In that case the token is an empty
        // string and the map holds only that token.
        ProviderHolder.setProvider(new ParamsProvider() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> params = new HashMap<>();
                // Token goes in first, so a "token" key in the provider's map replaces it. For
                // example, a provider token "a" with the map {token: "b"} yields "b".
                params.put("token", getToken(context));

                HashMap<String, Object> p = provider == null ? null : provider.getParams(context);
                if (p != null) {
                    params.putAll(p);
                }
                return params;
            }

            @Override
            public String getToken(Context context) {
                return provider == null ? "" : provider.getToken(context);
            }
        });
    }

    public void registerParams(PayParamsStore params) {
        ParamsHolder.setParams(params);
    }
}
