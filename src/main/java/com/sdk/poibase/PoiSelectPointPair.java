/*
 * Holds one endpoint of a trip: the chosen RpcPoi with its city, address type and source type. It
 * can copy itself and report whether its POI is usable.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * 起终点携带的Poi数据信息
 */
public class PoiSelectPointPair implements Serializable, Cloneable {
    private static final long serialVersionUID = -8924097149589702118L;

    public int addressType;

    public RpcPoi rpcPoi;

    public int sourceType;

    public RpcCity rpcCity;


    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copyPair();
    }

    public PoiSelectPointPair() {
    }

    public PoiSelectPointPair(RpcPoi poi) {
        rpcPoi = poi;
    }

    /**
     * Valid only when a POI is present and RpcPoi.isValid accepts it.
     */
    public boolean isRpcPoiValid() {
        return rpcPoi != null && rpcPoi.isValid();
    }

    public PoiSelectPointPair copyPair() {
        PoiSelectPointPair copy = null;
        // Prints the trace and returns null if super.clone fails, so clone can yield null.
        try {
            copy = (PoiSelectPointPair) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public String toString() {
        return "PoiSelectPointPair{" +
                "addressType=" + addressType +
                ", rpcPoi=" + rpcPoi +
                ", sourceType=" + sourceType +
                ", rpcCity=" + rpcCity +
                '}';
    }


}
