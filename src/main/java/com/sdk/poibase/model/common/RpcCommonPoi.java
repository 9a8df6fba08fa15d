/*
 * A plain serializable record of one common address: its type, names, coordinates, and city and
 * country fields.
 */
package com.sdk.poibase.model.common;

import java.io.Serializable;

/** One common address; type 3 is home, 4 is company. */
public class RpcCommonPoi implements Serializable {
    /**
     * A fixed version id, so serialized copies stay readable as long as the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    public int type;
    public String name;
    public String searchId;
    public String poi_id;
    public String displayName;
    public String address;
    public String addressDetail;
    public double latitude;
    public double longitude;
    public int cityId;
    public String cityName;
    public int countryID;
    public String countryCode;
    public String srcTag;
}
