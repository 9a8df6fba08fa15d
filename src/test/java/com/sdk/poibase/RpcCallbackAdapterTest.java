/*
 * Subclasses RpcCallbackAdapter with hooks that record what they receive. It checks that onSuccess
 * and onFailure reach handleSuccess and handleFailure with the same objects.
 */
package com.sdk.poibase;

import static org.junit.Assert.assertEquals;

import com.sdk.poibase.model.reversegeotop.ReverseResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class RpcCallbackAdapterTest {
    @Test
    public void forwardsBothOutcomesToTheHooks() {
        List<Object> got = new ArrayList<>();
        com.didichuxing.foundation.rpc.RpcService.Callback<ReverseResult> cb =
                new RpcCallbackAdapter<ReverseResult>() {
                    @Override public void handleFailure(IOException e) { got.add(e); }
                    @Override public void handleSuccess(ReverseResult result) { got.add(result); }
                };
        ReverseResult result = new ReverseResult();
        IOException failure = new IOException("timeout");
        cb.onSuccess(result);
        cb.onFailure(failure);
        // The list order matches the call order: the result first, then the exception.
        assertEquals(List.of(result, failure), got);
    }
}
