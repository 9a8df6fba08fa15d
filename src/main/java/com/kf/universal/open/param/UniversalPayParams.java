package com.kf.universal.open.param;

import com.kf.universal.base.manager.provider.PayParamsStore;

/** Public pay parameters of one order; registered as its own store through PayManager.registerParams. */
public class UniversalPayParams implements PayParamsStore {
    public int bid;
    public String oid;
    public int orderStatus;
    public String carLevel;
    public int source;
    public boolean isPrepay;

    @Override
    public UniversalPayParams getPayParams() {
        return this;
    }
}
