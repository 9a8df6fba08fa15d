package com.didi.sdk.business.api;

/** Business services that the web container asks the host for. */
public interface WebServiceInitConfig {
    Object getModeSettingService();

    Object getOnlineService();
}
