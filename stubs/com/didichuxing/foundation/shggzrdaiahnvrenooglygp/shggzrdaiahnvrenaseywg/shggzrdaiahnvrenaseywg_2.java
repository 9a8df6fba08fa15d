// Stand-in for the SPI library's @ServiceProvider under its scrambled names (aseywg = service,
// ujdbl = alias); read by com.didichuxing.foundation.spi.ServiceLoader.
package com.didichuxing.foundation.shggzrdaiahnvrenooglygp.shggzrdaiahnvrenaseywg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface shggzrdaiahnvrenaseywg_2 {
    Class<?> shggzrdaiahnvrenaseywg();

    String shggzrdaiahnvrenujdbl() default "";
}
