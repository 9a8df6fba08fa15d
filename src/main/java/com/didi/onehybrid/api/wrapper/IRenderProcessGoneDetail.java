/*
 * Wraps why a renderer process ended: crashed or killed, and its priority.
 */
package com.didi.onehybrid.api.wrapper;

public interface IRenderProcessGoneDetail extends IOriginEntity {
    boolean didCrash();
    int rendererPriorityAtExit();
}
