/*
 * Runtime-retained method marker declaring a binary request body, with an octet-stream content
 * type by default and optional extra headers.
 */
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BinaryBody {

    /**
     * Mime type
     */
    String contentType() default "application/octet-stream";

    /**
     * 请求头
     */
    String[] headers() default {};
}
