/*
 * A serializable recommendation answer with a search id and the user's home and company POIs, each
 * null unless set.
 */
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** Recommendation/suggestion answer of the POI server. */
public class RpcRecSug implements Serializable {
    private static final long serialVersionUID = 1L;

    public String search_id;
    public RpcPoi home_poi;
    public RpcPoi company_poi;
}
