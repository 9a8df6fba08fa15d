package com.didi.sdk.business.api;

/** Second name of {@link ApolloClient}. */
public final class ToggleService {
    private ToggleService() {
    }

    public static ApolloClient getInstance() {
        return ApolloClient.getInstance();
    }
}
