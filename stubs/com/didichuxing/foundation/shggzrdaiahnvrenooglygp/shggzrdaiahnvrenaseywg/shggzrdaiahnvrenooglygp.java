// Stand-in for the SPI library's @ServiceProviderInterface under its scrambled name.
package com.didichuxing.foundation.shggzrdaiahnvrenooglygp.shggzrdaiahnvrenaseywg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface shggzrdaiahnvrenooglygp {
}
