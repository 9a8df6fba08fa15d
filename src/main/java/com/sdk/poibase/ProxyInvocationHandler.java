/*
 * Works as a dynamic proxy handler that forwards each call on the proxy to the wrapped target by
 * reflection. It returns null to the proxy's caller whatever the target returned. Exceptions from
 * the target come back wrapped in InvocationTargetException by Method.invoke.
 */
package com.sdk.poibase;

import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 将调用转发给目标对象的代理处理器，始终返回null
 */
public class ProxyInvocationHandler implements InvocationHandler {
    private Object target;

    public ProxyInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        method.invoke(target, args);
        return null;
    }

    private void logArguments(Method method, Object[] args) {
        String methodName = method != null ? method.getName() : "null";
        int length = args == null ? 0 : args.length;
        if (length > 0) {
            Gson gson = new Gson();
            for (int i = 0; i < length; ++i) {
                Object t = args[i];
                if (t != null) {
                    boolean isCallback = t instanceof com.didichuxing.foundation.rpc.RpcService.Callback;
                }
            }
        }
    }
}
