package com.didi.sdk.business.api;

/** Second name of {@link ApiConfig}. */
public final class ApiEnv {
    private ApiEnv() {
    }

    public static ApiConfig getInstance() {
        return ApiConfig.getInstance();
    }
}
