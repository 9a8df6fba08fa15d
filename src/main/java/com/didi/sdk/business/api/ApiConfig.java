package com.didi.sdk.business.api;

/**
 * The app's server hosts. Requests sent through com.didi.sdk.foundation.net go to the server named by
 * the system property driver.server.url instead, when it is set (see NetClient).
 */
public final class ApiConfig {
    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return "https://api.driver.example/gulfstream/driver/v2/";
    }

    public String getAcceptUrl() {
        return "https://accept.driver.example/gulfstream/driver/v2/";
    }

    public String getBusinessUrl() {
        return "https://api.driver.example/gulfstream/business/";
    }

    public String getOrderUrl() {
        return "https://order.driver.example/gulfstream/order/";
    }
}
