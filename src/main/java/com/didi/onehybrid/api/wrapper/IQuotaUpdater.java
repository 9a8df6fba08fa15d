/*
 * Wraps the engine's callback that receives a new storage quota value.
 */
package com.didi.onehybrid.api.wrapper;

public interface IQuotaUpdater extends IOriginEntity {
    void updateQuota(long newQuota);
}
