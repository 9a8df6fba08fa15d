// Stand-in for the Apollo SDK's experiment interface (maker's library).
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    String getGroupName();

    <T> T getParam(String key, T defaultValue);
}
