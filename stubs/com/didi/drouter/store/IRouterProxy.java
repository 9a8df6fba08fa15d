// Stand-in for DRouter's IRouterProxy (the maker's router library): a reflection-free factory
// of one routed class. The library calls its two methods under these renamed names:
// shggzrdaiahnvrenaseywg(Context) builds an instance; the three-argument form calls a method
// remotely.
package com.didi.drouter.store;

import android.content.Context;

public interface IRouterProxy {
    Object shggzrdaiahnvrenaseywg(Context context);

    Object shggzrdaiahnvrenaseywg(Object instance, String func, Object[] args);
}
