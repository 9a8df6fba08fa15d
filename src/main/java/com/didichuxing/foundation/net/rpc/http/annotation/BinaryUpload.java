/*
 * Runtime-retained method marker for a binary upload, carrying its content type, octet-stream
 * unless set, and optional request header strings.
 */
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BinaryUpload {

    /**
     * Mime type
     */
    String contentType() default "application/octet-stream";

    /**
     * 请求头
     */
    String[] headers() default {};
}
