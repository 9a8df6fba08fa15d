package com.didi.sdk.foundation.net;

/** Second name of {@link NetCallback}. */
public interface NetRequestCallback<T> extends NetCallback<T> {
}
