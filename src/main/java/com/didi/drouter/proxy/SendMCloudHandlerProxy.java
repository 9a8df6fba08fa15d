/*
 * Produces a fresh SendMCloudHandler for every newInstance call; the context is ignored.
 */
package com.didi.drouter.proxy;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.sdk.onehotpatch.SendMCloudHandler;

public class SendMCloudHandlerProxy implements IRouterProxy {

    @Override
    public Object newInstance(Context context) {
        return new SendMCloudHandler();
    }

    @Override
    public Object execute(Object instance, String func, Object[] args) {
        // No call is dispatched to the instance; null is returned for every func.
        return null;
    }

}
