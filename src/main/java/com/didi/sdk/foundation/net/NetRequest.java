/*
 * Holds one request, immutable once built, for NetClient to read: the joined url, the parameters
 * in insertion order, the HTTP method and the callback thread. Builder accepts both naming sets
 * and fills the host from ApiConfig when none was given.
 */
package com.didi.sdk.foundation.net;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: host + api path, parameters, HTTP method and the thread the callback runs on. */
public final class NetRequest {
    private final String host;
    private final String api;
    private final Map<String, Object> params;
    private final NetRequestType requestType;
    private final ThreadType threadType;

    private NetRequest(Builder b) {
        // The base url is read at build time, so a later change to it does not affect requests
        // already built.
        host = b.host != null ? b.host : ApiConfig.getInstance().getBaseUrl();
        api = b.api;
        // Copied so that later Builder calls do not change this request, and unmodifiable so that
        // callers cannot change it either.
        params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
        requestType = b.requestType;
        threadType = b.threadType;
    }

    /** host and api joined by one '/'. */
    public String getUrl() {
        if (api == null || api.isEmpty()) {
            return host;
        }
        // Exactly one slash is trimmed from each side: host "h/" and api "/v1" give "h/v1", as do
        // "h" and "v1", while "h//" and "v1" give "h//v1".
        String h = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return h + "/" + (api.startsWith("/") ? api.substring(1) : api);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    /** Takes both vocabularies: setUrl/host, setApi/setPath/operation, addParam/param, addParams/params. */
    public static final class Builder {
        private String host;
        private String api;
        /**
         * Insertion order here sets the query or form order; putting an existing key again
         * replaces its value but keeps its place.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        /**
         * Unless set otherwise, a request is a GET whose callback is delivered on the main thread.
         */
        private NetRequestType requestType = NetRequestType.GET;
        private ThreadType threadType = ThreadType.MAIN;

        public Builder setUrl(String url) {
            host = url;
            return this;
        }

        public Builder host(String url) {
            return setUrl(url);
        }

        public Builder setApi(String api) {
            this.api = api;
            return this;
        }

        public Builder setPath(String path) {
            return setApi(path);
        }

        public Builder operation(String op) {
            return setApi(op);
        }

        /** A null value leaves the parameter out. */
        public Builder addParam(String key, Object value) {
            // A null key is skipped as well, and this filter also covers every entry passed
            // through addParams.
            if (key != null && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder param(String key, Object value) {
            return addParam(key, value);
        }

        public Builder addParams(Map<String, ?> map) {
            if (map != null) {
                for (Map.Entry<String, ?> e : map.entrySet()) {
                    addParam(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Builder params(Map<String, ?> map) {
            return addParams(map);
        }

        public Builder setRequestType(NetRequestType type) {
            requestType = type;
            return this;
        }

        public Builder setThreadType(ThreadType type) {
            threadType = type;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
