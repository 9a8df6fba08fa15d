package com.kf.universal.base.track;

import com.kf.universal.base.holder.ParamsHolder;
import com.kf.universal.base.manager.provider.PayParamsStore;
import com.kf.universal.open.param.UniversalPayParams;

/** Access to the current pay params: the store registered in ParamsHolder. */
public class PayContext {
    public static class ParamsAccess {
        public static UniversalPayParams getPayParams() {
            PayParamsStore store = ParamsHolder.getParams();
            return store == null ? null : store.getPayParams();
        }
    }
}
