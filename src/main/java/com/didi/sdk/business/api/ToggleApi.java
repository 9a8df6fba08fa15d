package com.didi.sdk.business.api;

/** Second name of {@link ApolloClient}. */
public final class ToggleApi {
    private ToggleApi() {
    }

    public static ApolloClient getInstance() {
        return ApolloClient.getInstance();
    }
}
