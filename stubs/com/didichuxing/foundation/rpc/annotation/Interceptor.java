// Stand-in for the foundation RPC library's @Interceptor (maker's library): okhttp3.Interceptor classes
// applied to the calls of an RPC interface or method.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interceptor {
    Class<?>[] value();
}
