package com.didi.sdk.business.api;

/** Second name of {@link ApolloClient}. */
public final class ApolloToggleApi {
    private ApolloToggleApi() {
    }

    public static ApolloClient getInstance() {
        return ApolloClient.getInstance();
    }
}
