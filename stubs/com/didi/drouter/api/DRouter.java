// Stand-in for the DRouter library's entry and its build-time route table: maps each route URI
// and each service to the proxy class that builds it (loaded by name, as the generated table is),
// and starts routes and hands out services through those proxies.
package com.didi.drouter.api;

import android.content.Context;
import android.net.Uri;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;
import com.didi.drouter.store.IRouterProxy;

import java.util.HashMap;
import java.util.Map;

public final class DRouter {
    private static final String P = "com.didi.drouter.proxy.";
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static final Map<String, String> SERVICES = new HashMap<>();
    private static Context appContext;

    static {
        ROUTES.put("drn://router/page/fragment", P + "DrnFragmentProxy");
        ROUTES.put("driver://router/performance/scheme", P + "PerformanceSchemeProxy");
        ROUTES.put("driver://router/onehotpatch/fetch_dkey", P + "FetchDKeyHandlerProxy");
        ROUTES.put("driver://router/onehotpatch/send_mcloud", P + "SendMCloudHandlerProxy");
        SERVICES.put("com.didi.sdk.business.api.ShareServiceProvider", P + "ShareServiceProxy");
        SERVICES.put("com.didi.sdk.foundation.push.impl.PushHandler", P + "PushServiceProxy");
    }

    private DRouter() {}

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The proxy registered under that key, or null if none (or its class is not in the app). */
    public static IRouterProxy proxy(String key) {
        String name = ROUTES.containsKey(key) ? ROUTES.get(key) : SERVICES.get(key);
        if (name == null) return null;
        try {
            return (IRouterProxy) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A new instance of the service registered for that interface (or class), or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> api) {
        IRouterProxy proxy = proxy(api.getName());
        Object o = proxy == null ? null : proxy.newInstance(appContext);
        return api.isInstance(o) ? (T) o : null;
    }

    /** Calls a service method from another process: the proxy decides (it may refuse). */
    public static Object callRemote(Class<?> api, Object instance, String func, Object... args) throws Exception {
        IRouterProxy proxy = proxy(api.getName());
        if (proxy == null) throw new IllegalArgumentException("no service " + api.getName());
        return proxy.execute(instance, func, args);
    }

    /** Starts the route of a URI (its query left out of the match): a handler runs, a fragment is built. */
    public static Result start(Context context, String uri) {
        Result result = new Result();
        Uri u = Uri.parse(uri);
        IRouterProxy proxy = proxy(u.getScheme() + "://" + u.getHost() + u.getPath());
        Object target = proxy == null ? null : proxy.newInstance(context);
        if (target instanceof IRouterHandler) {
            ((IRouterHandler) target).handle(new Request(context, uri), result);
            result.setFound(true);
        } else if (target != null) {
            result.setFragment(target);
            result.setFound(true);
        }
        return result;
    }
}
