/*
 * Turns a NetRequest into an OkHttp request, runs it, and hands the outcome to a NetCallback on
 * the thread the request names. send and request enqueue on OkHttp's threads, while execute blocks
 * the caller. All three go through toHttp, which rewrites the host and encodes the parameters, and
 * then through handle, which checks the HTTP status, parses the body with Gson into the callback's
 * own type argument and checks errno. Every failure passes deliverFail, which logs it before
 * deliver picks the thread; get skips parsing, thread choice and logging.
 */
package com.didi.sdk.foundation.net;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's network layer (OkHttp + Gson); NetManager and NetRequestManager are its other names.
 * When the system property {@value #SERVER_PROPERTY} is set (e.g. http://127.0.0.1:8080/), every
 * request goes to that server instead of the host it names, keeping its path and parameters.
 */
public final class NetClient {
    public static final String SERVER_PROPERTY = "driver.server.url";
    /**
     * Both codes are negative, so onFail can tell them apart from the three-digit HTTP status
     * codes it also receives.
     */
    public static final int ERR_IO = -1;
    public static final int ERR_PARSE = -2;
    /**
     * Created eagerly; NetManager and NetRequestManager return this same object, so all callers
     * share one OkHttpClient and its connection pool.
     */
    private static final NetClient INSTANCE = new NetClient();
    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NetClient getInstance() {
        return INSTANCE;
    }

    /** The URL a request really goes to: the same path on the server of {@value #SERVER_PROPERTY}, if set. */
    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty or unparseable property, or an unparseable url, leaves the url unchanged.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        HttpUrl original = HttpUrl.parse(url);
        if (target == null || original == null) {
            return url;
        }
        return original.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }

    /** Sends in the background; the callback runs on the request's thread type. Returns the call. */
    public <T> Object send(NetRequest request, NetCallback<T> callback) {
        Call call = http.newCall(toHttp(request));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverFail(request, callback, ERR_IO, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                handle(request, response, callback);
            }
        });
        return call;
    }

    public <T> Object request(NetRequest request, NetCallback<T> callback) {
        return send(request, callback);
    }

    /** Sends on the calling thread (a worker) and returns when the callback has been handed the result. */
    public <T> void execute(NetRequest request, NetCallback<T> callback) {
        // Blocks for the whole exchange, so it must not be called on Android's main thread; with a
        // MAIN thread type and a worker caller, the callback is only posted and may run after this
        // returns.
        try {
            handle(request, http.newCall(toHttp(request)).execute(), callback);
        } catch (IOException e) {
            deliverFail(request, callback, ERR_IO, String.valueOf(e.getMessage()));
        }
    }

    /** Fetches a URL with a plain GET (to the server of {@value #SERVER_PROPERTY}, if set); OkHttp's callback runs on its thread. */
    public void get(String url, Callback callback) {
        http.newCall(new Request.Builder().url(resolveUrl(url)).get().build()).enqueue(callback);
    }

    /**
     * Parameter values are sent as String.valueOf text in map order. For POST they form a
     * url-encoded body and the url keeps its own query; for GET, params {a=1, b=x} are appended as
     * a=1&b=x after any existing query. A null request type falls through to GET.
     */
    private Request toHttp(NetRequest request) {
        HttpUrl url = HttpUrl.get(resolveUrl(request.getUrl()));
        if (request.getRequestType() == NetRequestType.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        HttpUrl.Builder b = url.newBuilder();
        for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
            b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(b.build()).get().build();
    }

    private <T> void handle(NetRequest request, Response response, NetCallback<T> callback) {
        try (ResponseBody body = response.body()) {
            // Any non-2xx status, e.g. 404, yields onFail(404, "HTTP 404") without reading the
            // body.
            if (!response.isSuccessful()) {
                deliverFail(request, callback, response.code(), "HTTP " + response.code());
                return;
            }
            String text = body == null ? "" : body.string();
            Type type = responseType(callback);
            Object parsed;
            try {
                // A String callback gets the raw text with no errno check; Gson returns null for
                // an empty body, handled below, and throws a JsonParseException subclass for
                // malformed JSON.
                parsed = type == String.class ? text : gson.fromJson(text, type);
            } catch (JsonParseException e) {
                deliverFail(request, callback, ERR_PARSE, "bad response: " + e.getMessage());
                return;
            }
            // With T a BaseNetResponse subclass, a body {"errno":0}, or one with no errno field,
            // succeeds, while {"errno":5,"errmsg":"m"} becomes onFail(5, "m"); other types skip
            // the errno check.
            if (parsed == null) {
                deliverFail(request, callback, ERR_PARSE, "empty response");
            } else if (parsed instanceof BaseNetResponse && ((BaseNetResponse) parsed).errno != 0) {
                BaseNetResponse r = (BaseNetResponse) parsed;
                deliverFail(request, callback, r.errno, r.errmsg);
            } else {
                @SuppressWarnings("unchecked") T result = (T) parsed;
                deliver(request, () -> callback.onSuccess(result), callback);
            }
        } catch (IOException e) {
            deliverFail(request, callback, ERR_IO, String.valueOf(e.getMessage()));
        }
    }

    private <T> void deliverFail(NetRequest request, NetCallback<T> callback, int code, String msg) {
        Logger.getInstance().w("NetClient", request.getUrl() + " failed: " + code + " " + msg);
        deliver(request, () -> callback.onFail(code, msg), callback);
    }

    private void deliver(NetRequest request, Runnable r, NetCallback<?> callback) {
        if (callback == null) {
            return;
        }
        // WORKER runs the callback inline, on OkHttp's thread for send or the caller's thread for
        // execute; any other type runs it inline when already on the main thread and otherwise
        // posts it there.
        if (request.getThreadType() == ThreadType.WORKER || Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /** The T of the callback's NetCallback&lt;T&gt; (BaseNetResponse when it cannot be read). */
    private static Type responseType(Object callback) {
        // An anonymous new NetCallback<User>() {...} yields User; a generic class whose argument
        // is still a type variable yields null here, so Gson parses into BaseNetResponse.
        Type t = callback == null ? null : findArgument(callback.getClass());
        return t != null ? t : BaseNetResponse.class;
    }

    private static Type findArgument(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type itf : c.getGenericInterfaces()) {
                if (itf instanceof ParameterizedType
                        && NetCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) itf).getRawType())) {
                    Type arg = ((ParameterizedType) itf).getActualTypeArguments()[0];
                    // A wildcard, type variable or array argument returns null at once, ending the
                    // whole search rather than trying further interfaces.
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
                }
                // A raw subinterface, e.g. interface UserCb extends NetCallback<User>, is searched
                // recursively for its parameterized form.
                if (itf instanceof Class && NetCallback.class.isAssignableFrom((Class<?>) itf) && itf != NetCallback.class) {
                    Type found = findArgument((Class<?>) itf);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
