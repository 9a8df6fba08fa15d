/*
 * Supplies a new DRNFragment per newInstance call, ignoring the context.
 */
package com.didi.drouter.proxy;

import android.content.Context;

import com.didi.drn.container.DRNFragment;
import com.didi.drouter.store.IRouterProxy;

public class DrnFragmentProxy implements IRouterProxy {

    @Override
    public Object newInstance(Context context) {
        return new DRNFragment();
    }

    @Override
    public Object execute(Object instance, String func, Object[] args) {
        // Returns null for any instance, func and args; nothing is invoked.
        return null;
    }

}
