/*
 * Immutable settings for ApolloClient, made through the Builder. ApolloClient reads the
 * package-private fields directly: baseUrl and namespace form the fetch URL and API, and
 * paramsProvider is asked for fresh params on each refresh.
 */
package com.didi.sdk.business.api;

import android.app.Application;

import java.util.Map;

/** Settings of the remote-config client: config server, namespace, and the params sent with each fetch. */
public final class ApolloConfig {
    final Application context;
    final String baseUrl;
    final String namespace;
    /**
     * Kept as a provider rather than a fixed map, so each refresh sends params as they are at that
     * moment.
     */
    final ParamsProvider paramsProvider;

    private ApolloConfig(Builder b) {
        context = b.context;
        baseUrl = b.baseUrl;
        namespace = b.namespace;
        paramsProvider = b.paramsProvider;
    }

    /** Asked for the params on every fetch. */
    public interface ParamsProvider {
        Map<String, ?> getParams();
    }

    public static final class Builder {
        private Application context;
        private String baseUrl;
        private String namespace;
        private ParamsProvider paramsProvider;

        public Builder setContext(Application context) {
            this.context = context;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setParamsProvider(ParamsProvider provider) {
            paramsProvider = provider;
            return this;
        }

        /**
         * No field is checked; unset ones stay null, and ApolloClient tests only paramsProvider
         * for null.
         */
        public ApolloConfig build() {
            return new ApolloConfig(this);
        }
    }
}
