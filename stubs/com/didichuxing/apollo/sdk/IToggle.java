// Stand-in for the Apollo SDK's toggle interface (maker's library).
package com.didichuxing.apollo.sdk;

public interface IToggle {
    boolean allow();

    IExperiment getExperiment();
}
