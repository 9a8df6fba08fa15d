/*
 * Wraps the handler that continues or cancels a load after an SSL error.
 */
package com.didi.onehybrid.api.wrapper;

public interface ISslErrorHandler extends IOriginEntity {
    void proceed();
    void cancel();
}
