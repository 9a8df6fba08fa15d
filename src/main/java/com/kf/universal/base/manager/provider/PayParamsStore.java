package com.kf.universal.base.manager.provider;

import com.kf.universal.open.param.UniversalPayParams;

/** Holds the pay params of the order being paid; read back through PayContext.ParamsAccess. */
public interface PayParamsStore {
    UniversalPayParams getPayParams();
}
