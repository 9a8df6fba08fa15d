/*
 * Forwards RpcService.Callback success and failure unchanged to the abstract handleSuccess and
 * handleFailure, which subclasses supply.
 */
package com.sdk.poibase;

import java.io.IOException;

public abstract class RpcCallbackAdapter<T>
        implements com.didichuxing.foundation.rpc.RpcService.Callback<T> {

    @Override
    public void onSuccess(T result) {
        handleSuccess(result);
    }

    @Override
    public void onFailure(IOException e) {
        handleFailure(e);
    }

    public abstract void handleFailure(IOException e);

    public abstract void handleSuccess(T result);
}
