package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;

/**
 * The app's remote-config (Apollo) client; ToggleApi, ApolloToggleApi and ToggleService are its other
 * names. Toggles are read from the Apollo SDK. refresh() fetches the namespace, with the params of the
 * moment, from the config server and hands it to the SDK (driver.server.url redirects it, see NetClient);
 * when the fetch fails, the SDK's local settings stay in force.
 */
public final class ApolloClient {
    private static final ApolloClient INSTANCE = new ApolloClient();
    private volatile ApolloConfig config;

    public static ApolloClient getInstance() {
        return INSTANCE;
    }

    public void init(ApolloConfig config) {
        this.config = config;
        refresh();
    }

    public void refresh() {
        ApolloConfig c = config;
        if (c == null) {
            return;
        }
        NetRequest request = new NetRequest.Builder().setUrl(c.baseUrl).setApi(c.namespace)
                .addParams(c.paramsProvider == null ? null : c.paramsProvider.getParams())
                .setThreadType(ThreadType.WORKER).build();
        NetClient.getInstance().send(request, new NetCallback<String>() {
            @Override
            public void onSuccess(String namespaceJson) {
                try {
                    Apollo.load(namespaceJson);
                } catch (JSONException e) {
                    onFail(NetClient.ERR_PARSE, e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                Logger.getInstance().w("ApolloClient", "refresh failed: " + code + " " + message);
            }
        });
    }

    public Value getToggle(String name, boolean defaultValue) {
        return new Value(Apollo.getToggle(name, defaultValue).allow());
    }

    public Value getBoolean(String name, boolean defaultValue) {
        return getToggle(name, defaultValue);
    }

    /** The toggle now; the listener hears it again each time the toggles change. */
    public IToggle getToggle(String name, boolean defaultValue, ToggleServiceProvider.OnToggleChangedListener l) {
        if (l != null) {
            Apollo.addToggleStateChangeListener(() -> l.onToggleChanged(Apollo.getToggle(name, defaultValue)));
        }
        return Apollo.getToggle(name, defaultValue);
    }

    /** A toggle's on/off state, read under the names its callers use. */
    public static final class Value {
        private final boolean allow;

        Value(boolean allow) {
            this.allow = allow;
        }

        public boolean getValue() {
            return allow;
        }

        public boolean isAllow() {
            return allow;
        }

        public Boolean get() {
            return allow;
        }
    }
}
