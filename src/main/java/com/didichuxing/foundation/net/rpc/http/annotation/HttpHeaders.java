/*
 * Runtime-retained method marker listing extra request headers as strings, with an empty array as
 * the default.
 */
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HttpHeaders {

    /**
     * 请求头
     */
    String[] headers() default {};
}
