package com.didi.sdk.business.api;

/** Second name of {@link ApiConfig}. */
public final class ServerConfigApi {
    private ServerConfigApi() {
    }

    public static ApiConfig getInstance() {
        return ApiConfig.getInstance();
    }
}
