/*
 * Annotation for types that is kept in source only, so it is absent at run time.
 */
package com.kf.universal.base.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Marker {

}
