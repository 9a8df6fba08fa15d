/*
 * Hands out a new SchemeStartHandler from each newInstance call, without using the given context.
 */
package com.didi.drouter.proxy;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.tools.performance.scheme.SchemeStartHandler;

public class PerformanceSchemeProxy implements IRouterProxy {

    @Override
    public Object newInstance(Context context) {
        return new SchemeStartHandler();
    }

    @Override
    public Object execute(Object instance, String func, Object[] args) {
        // Execute ignores its arguments and always returns null.
        return null;
    }

}
