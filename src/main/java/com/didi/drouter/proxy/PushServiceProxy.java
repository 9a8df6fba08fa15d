package com.didi.drouter.proxy;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.sdk.foundation.push.impl.PushHandler;

public class PushServiceProxy implements IRouterProxy {

    @Override
    public Object newInstance(Context context) {
        return new PushHandler();
    }

    @Override
    public Object execute(Object instance, String func, Object[] args) {
        // no method of this service can be called remotely
        throw sneakyThrow(new RemoteMethodMatchException());
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erased cast, so nothing is checked and the exception is rethrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
