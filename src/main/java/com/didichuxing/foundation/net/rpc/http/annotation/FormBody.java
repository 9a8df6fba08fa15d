/*
 * Runtime-retained method marker for a form-encoded request body, defaulting to the URL-encoded
 * form content type, with optional header strings read through reflection.
 */
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface FormBody {

    /**
     * Mime type
     */
    String contentType() default "application/x-www-form-urlencoded";

    /**
     * 请求头
     */
    String[] headers() default {};
}
