// Stand-in for the foundation RPC library's service factory (maker's library, not served): a small RPC
// engine. newRpcService(X.class, baseUrl) gives a java.lang.reflect.Proxy of the RpcService interface X
// whose calls are sent with OkHttp and whose results are parsed with Gson (or the @Converter's
// Deserializer) and handed to the call's callback. Per method it reads:
//   path      @Path / @HttpRoute(path)            params  @Param(name), @Body("") Map entries, @HttpParams("k=v")
//   body      @FormBody(contentType; "json" in it -> JSON, else form), @BinaryBody (byte[]);
//             no body annotation -> GET with the params in the query
//   headers   @HttpHeaders / @HttpRoute / @FormBody headers ("Name: value")
//   interceptors  @Interceptor classes (okhttp3.Interceptor) on the interface and the method
//   callback  the argument that is an RpcService.Callback; @ThreadMode(MAIN) -> main thread
// Without a callback the call runs at once and returns the parsed result. Non-2xx answers and bad bodies
// go to onFailure(IOException). The system property "driver.server.url" (e.g. http://127.0.0.1:8080) replaces
// scheme, host and port of every base URL, so that runs and tests never reach the hosts named in code.
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.codec.Deserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.BinaryBody;
import com.didichuxing.foundation.net.rpc.http.annotation.FormBody;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpHeaders;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpParams;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpRoute;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Response;
import com.didichuxing.foundation.rpc.annotation.ThreadMode;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody.Builder;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RpcServiceFactory {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    public RpcServiceFactory(Context context) {
    }

    @SuppressWarnings("unchecked")
    public <T> T newRpcService(Class<T> service, String baseUrl) {
        HttpUrl base = HttpUrl.get(redirect(baseUrl));
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return service.getName() + "@" + base;
                        }
                    }
                    return invoke(service, base, method, args == null ? new Object[0] : args);
                });
    }

    static String redirect(String url) {
        String server = System.getProperty("driver.server.url");
        if (server == null || server.isEmpty()) return url;
        HttpUrl u = HttpUrl.get(url), s = HttpUrl.get(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    private Object invoke(Class<?> service, HttpUrl base, Method m, Object[] args) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        Object body = null;
        RpcService.Callback<Object> callback = null;
        Type resultType = m.getGenericReturnType();
        boolean onMain = false;
        Annotation[][] pa = m.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a instanceof RpcService.Callback) {
                callback = cast(a);
                Type t = m.getGenericParameterTypes()[i];
                resultType = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
                for (Annotation an : pa[i]) {
                    if (an instanceof ThreadMode) onMain = ((ThreadMode) an).value() == ThreadType.MAIN;
                }
                continue;
            }
            for (Annotation an : pa[i]) {
                if (an instanceof Param) params.put(((Param) an).value(), a);
                else if (an instanceof Body) {
                    String name = ((Body) an).value();
                    if (!name.isEmpty()) params.put(name, a);
                    else if (a instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) a).entrySet()) params.put(String.valueOf(e.getKey()), e.getValue());
                    else body = a;
                }
            }
        }
        if (resultType == null || resultType == void.class || resultType == Void.class) {
            Response r = m.getAnnotation(Response.class);
            resultType = r != null ? r.value() : String.class;
        }
        HttpParams hp = m.getAnnotation(HttpParams.class);
        if (hp != null) for (String kv : hp.params()) {
            int eq = kv.indexOf('=');
            if (eq > 0) params.put(kv.substring(0, eq), kv.substring(eq + 1));
        }

        Request request = buildRequest(base, m, params, body);
        OkHttpClient client = clientFor(service, m);
        Call call = client.newCall(request);
        Type type = resultType;
        Converter conv = m.getAnnotation(Converter.class);
        if (callback == null) {
            try (okhttp3.Response resp = call.execute()) {
                return parse(resp, type, conv);
            }
        }
        RpcService.Callback<Object> cb = callback;
        boolean toMain = onMain;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(toMain, () -> cb.onFailure(e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response resp) {
                try (okhttp3.Response r = resp) {
                    Object result = parse(r, type, conv);
                    deliver(toMain, () -> cb.onSuccess(result));
                } catch (IOException e) {
                    deliver(toMain, () -> cb.onFailure(e));
                }
            }
        });
        return defaultValue(m.getReturnType());
    }

    private Request buildRequest(HttpUrl base, Method m, Map<String, Object> params, Object body) {
        HttpRoute route = m.getAnnotation(HttpRoute.class);
        Path path = m.getAnnotation(Path.class);
        String p = path != null ? path.value() : route != null ? route.path() : "";
        HttpUrl.Builder url = base.newBuilder();
        for (String seg : p.split("/")) if (!seg.isEmpty()) url.addPathSegment(seg);
        Request.Builder rb = new Request.Builder();
        List<String> headers = new ArrayList<>();
        if (route != null) headers.addAll(List.of(route.headers()));
        HttpHeaders hh = m.getAnnotation(HttpHeaders.class);
        if (hh != null) headers.addAll(List.of(hh.headers()));
        FormBody form = m.getAnnotation(FormBody.class);
        BinaryBody bin = m.getAnnotation(BinaryBody.class);
        if (form != null) {
            headers.addAll(List.of(form.headers()));
            String ct = form.contentType();
            if (ct.contains("json")) {
                Object json = body != null && params.isEmpty() ? body : params;
                rb.post(RequestBody.create(GSON.toJson(json), MediaType.get(ct)));
            } else {
                Builder fb = new Builder();
                for (Map.Entry<String, Object> e : params.entrySet()) fb.add(e.getKey(), text(e.getValue()));
                rb.post(fb.build());
            }
        } else if (bin != null) {
            headers.addAll(List.of(bin.headers()));
            byte[] bytes = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes();
            for (Map.Entry<String, Object> e : params.entrySet()) url.addQueryParameter(e.getKey(), text(e.getValue()));
            rb.post(RequestBody.create(bytes, MediaType.get(bin.contentType())));
        } else {
            for (Map.Entry<String, Object> e : params.entrySet()) url.addQueryParameter(e.getKey(), text(e.getValue()));
            if (body != null) rb.post(RequestBody.create(GSON.toJson(body), MediaType.get("application/json")));
        }
        for (String h : headers) {
            int c = h.indexOf(':');
            if (c > 0) rb.addHeader(h.substring(0, c).trim(), h.substring(c + 1).trim());
        }
        return rb.url(url.build()).build();
    }

    private static String text(Object v) {
        return v == null ? "" : v instanceof String || v instanceof Number || v instanceof Boolean ? String.valueOf(v) : GSON.toJson(v);
    }

    private OkHttpClient clientFor(Class<?> service, Method m) {
        List<Class<?>> classes = new ArrayList<>();
        Interceptor ti = service.getAnnotation(Interceptor.class), mi = m.getAnnotation(Interceptor.class);
        if (ti != null) classes.addAll(List.of(ti.value()));
        if (mi != null) classes.addAll(List.of(mi.value()));
        if (classes.isEmpty()) return CLIENT;
        OkHttpClient.Builder b = CLIENT.newBuilder();
        for (Class<?> c : classes) {
            try {
                b.addInterceptor((okhttp3.Interceptor) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("bad interceptor " + c.getName(), e);
            }
        }
        return b.build();
    }

    private static Object parse(okhttp3.Response resp, Type type, Converter conv) throws IOException {
        byte[] bytes = resp.body() == null ? new byte[0] : resp.body().bytes();
        if (!resp.isSuccessful()) throw new IOException("HTTP " + resp.code() + " " + resp.message());
        try {
            if (conv != null && Deserializer.class.isAssignableFrom(conv.value())) {
                Deserializer<?> d = (Deserializer<?>) conv.value().getDeclaredConstructor().newInstance();
                return d.deserialize(new ByteArrayInputStream(bytes));
            }
            String text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            return type == String.class ? text : GSON.fromJson(text, type);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot parse the response as " + type, e);
        }
    }

    private void deliver(boolean onMain, Runnable r) {
        if (onMain) main.post(r);
        else r.run();
    }

    @SuppressWarnings("unchecked")
    private static RpcService.Callback<Object> cast(Object o) {
        return (RpcService.Callback<Object>) o;
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive() || t == void.class) return null;
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return t == int.class ? 0 : t == short.class ? (short) 0 : (byte) 0;
    }
}
