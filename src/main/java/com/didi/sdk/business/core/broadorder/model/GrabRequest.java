package com.didi.sdk.business.core.broadorder.model;

import java.util.HashMap;
import java.util.Map;

/** Extra parameters of a grab request; the pages pass null for none. */
public class GrabRequest {
    public final Map<String, Object> params = new HashMap<>();
}
