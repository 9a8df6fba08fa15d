package com.didi.drouter.proxy;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.sdk.foundation.share.ShareHandler;

public class ShareServiceProxy implements IRouterProxy {

    @Override
    public Object newInstance(Context context) {
        return new ShareHandler();
    }

    @Override
    public Object execute(Object instance, String func, Object[] args) {
        // no method of this service can be called remotely
        throw sneakyThrow(new RemoteMethodMatchException());
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast vanishes after erasure, so the exception escapes unchanged; it never returns,
        // and the return type only enables the throw statement.
        throw (T) thrown;
    }

}
