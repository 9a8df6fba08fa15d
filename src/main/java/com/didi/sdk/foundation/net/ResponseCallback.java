package com.didi.sdk.foundation.net;

/** Second name of {@link NetCallback}. */
public interface ResponseCallback<T> extends NetCallback<T> {
}
