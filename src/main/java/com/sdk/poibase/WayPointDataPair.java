/*
 * Describes one waypoint: its RpcPoi and city, its address type, whether it has already been
 * passed, whether it may be edited, and the list it came from, SOURCE_SUG or SOURCE_REC.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * 途经点携带的信息
 */
public class WayPointDataPair implements Serializable {
    private static final long serialVersionUID = 44383079964702234L;

    /**
     * 搜索列表
     */
    public static String SOURCE_SUG = "sug";
    /**
     * 推荐列表
     */
    public static String SOURCE_REC = "rec";

    public int addressType;

    public boolean isHasPass = false;

    /**
     * 是否支持可编辑
     */
    public boolean isEnableEdit = true;

    public String sourceType = "";

    public RpcPoi rpcPoi;

    public RpcCity rpcCity;


    public WayPointDataPair() {

    }


    /**
     * Sets only the three given fields, leaving sourceType empty and isEnableEdit true.
     */
    public WayPointDataPair(int addType, boolean pass, RpcPoi poi) {
        addressType = addType;
        isHasPass = pass;
        rpcPoi = poi;
    }

    @Override
    public String toString() {
        // Prints only addressType and the POI, and shows a missing POI as the text null.
        return "WayPointDataPair{" +
                "addressType=" + addressType +
                ", mRpcPoi=" + (rpcPoi == null ? "null" : rpcPoi) +
                '}';
    }


}
