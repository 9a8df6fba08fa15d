package com.kf.universal.base.manager.provider;

import android.content.Context;

import java.util.HashMap;

/** Host-supplied request params and auth token for pay calls. */
public interface ParamsProvider {
    HashMap<String, Object> getParams(Context context);

    String getToken(Context context);
}
