package com.sdk.poibase.model.city;

import java.io.Serializable;

/** One entry of the city list. */
public class RpcCity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int cityId;
    public String name;
    public float lat;
    public float lng;
    /** Index group of the city list (e.g. its initial letter); empty when ungrouped. */
    public String group;

    @Override
    public String toString() {
        return "RpcCity{cityId=" + cityId + ", name=" + name + ", group=" + group + '}';
    }
}
