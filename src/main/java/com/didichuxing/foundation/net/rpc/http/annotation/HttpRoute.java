/*
 * Runtime-retained method marker giving a request path, empty by default, and optional header
 * strings, both read back through reflection at runtime.
 */
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HttpRoute {

    /**
     * 请求路径
     */
    String path() default "";

    /**
     * 请求头
     */
    String[] headers() default {};
}
