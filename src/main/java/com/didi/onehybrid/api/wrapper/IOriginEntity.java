package com.didi.onehybrid.api.wrapper;

/** A wrapper of an engine object: the wrapped object itself. */
public interface IOriginEntity {
    Object getOriginEntity();
}
