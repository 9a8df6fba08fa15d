/*
 * Builds a fresh FetchDKeyHandler on each newInstance call; the context goes unused.
 */
package com.didi.drouter.proxy;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.sdk.onehotpatch.FetchDKeyHandler;

public class FetchDKeyHandlerProxy implements IRouterProxy {
	@Override
	public Object newInstance(Context context) {
		return new FetchDKeyHandler();
	}

	@Override
	public Object execute(Object instance, String func, Object[] args) {
		// Any func with any args yields null without touching the instance.
		return null;
	}

}
