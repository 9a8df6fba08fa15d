package com.didi.sdk.business.api;

/** Second name of {@link CommonParams} (getBaseParams/getOrderParams). */
public final class ApiParams {
    private ApiParams() {
    }

    public static CommonParams getInstance() {
        return CommonParams.getInstance();
    }
}
