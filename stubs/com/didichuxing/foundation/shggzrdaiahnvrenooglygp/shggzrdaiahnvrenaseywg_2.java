// Stand-in for the SPI ServiceLoader under its scrambled name (static aseywg(Class) = load, aseywg() =
// get): the same loader as com.didichuxing.foundation.spi.ServiceLoader.
package com.didichuxing.foundation.shggzrdaiahnvrenooglygp;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class shggzrdaiahnvrenaseywg_2<S> {
    private final ServiceLoader<S> loader;

    private shggzrdaiahnvrenaseywg_2(ServiceLoader<S> loader) {
        this.loader = loader;
    }

    public static <S> shggzrdaiahnvrenaseywg_2<S> shggzrdaiahnvrenaseywg(Class<S> service) {
        return new shggzrdaiahnvrenaseywg_2<>(ServiceLoader.load(service));
    }

    public static <S> shggzrdaiahnvrenaseywg_2<S> shggzrdaiahnvrenaseywg(Class<S> service, String alias) {
        return new shggzrdaiahnvrenaseywg_2<>(ServiceLoader.load(service, alias));
    }

    public S shggzrdaiahnvrenaseywg() {
        return loader.get();
    }
}
