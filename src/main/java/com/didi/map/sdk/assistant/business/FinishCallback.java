/*
 * A single-method callback interface; implementers are notified through onFinish(), which takes no
 * arguments.
 */
package com.didi.map.sdk.assistant.business;

public interface FinishCallback {
    public void onFinish();
}
