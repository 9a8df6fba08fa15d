package com.sdk.poibase.model;

import java.io.Serializable;

/** One POI as the POI server returns it. */
public class RpcPoi implements Serializable {
    private static final long serialVersionUID = 1L;

    public RpcPoiBaseInfo base_info;
    public String searchId;

    /** Valid when it has base info with a position other than (0, 0), the "no position" value. */
    public boolean isValid() {
        return base_info != null && (base_info.lat != 0 || base_info.lng != 0);
    }

    @Override
    public String toString() {
        return "RpcPoi{base_info=" + base_info + ", searchId=" + searchId + '}';
    }
}
