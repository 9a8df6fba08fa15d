// Stand-in for DRouter's IRouterProxy (the maker's router library): a reflection-free factory
// of one routed class. newInstance(Context) builds an instance; execute(instance, func, args)
// calls a method of it remotely.
package com.didi.drouter.store;

import android.content.Context;

public interface IRouterProxy {
    Object newInstance(Context context);

    Object execute(Object instance, String func, Object[] args);
}
