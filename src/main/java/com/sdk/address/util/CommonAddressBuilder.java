/*
 * Converts between the recommendation response's POI model and the common-address model used for
 * home and company entries. The two builders take the home and company POIs from one response,
 * convert each through toCommonPoi, give them a localized name and the response's search id, and
 * collect the non-null ones into a result marked errno 0. toRpcPoi maps the same twelve fields
 * back the other way.
 */
package com.sdk.address.util;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.fastframe.AddressFastFrame;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

public class CommonAddressBuilder {

    /**
     * The list holds home before company and has zero, one or two entries; poiRecResp must be
     * non-null, while missing POIs are simply left out.
     */
    public static RpcCommon buildCommonAddresses(AddressFastFrame addressFastFrame, RpcRecSug poiRecResp) {
        RpcCommon rpcCommon = new RpcCommon();
        rpcCommon.errno = 0;
        rpcCommon.commonAddresses = new ArrayList<>();
        RpcCommonPoi homePoi = toCommonPoi(poiRecResp.home_poi);
        if (homePoi != null) {
            homePoi.name = addressFastFrame.getString(R.string.poi_one_address_home_param);
            // Type 3 marks home and type 4 marks company; only this builder assigns a type.
            homePoi.type = 3; // home
            // Overwrites the search id that toCommonPoi copied from the POI with the
            // response-level one.
            homePoi.searchId = poiRecResp.search_id;
            rpcCommon.commonAddresses.add(homePoi);
        }

        RpcCommonPoi companyPoi = toCommonPoi(poiRecResp.company_poi);
        if (companyPoi != null) {
            companyPoi.name = addressFastFrame.getString(R.string.poi_one_address_company_param);
            companyPoi.type = 4; // company
            companyPoi.searchId = poiRecResp.search_id;
            rpcCommon.commonAddresses.add(companyPoi);
        }
        return rpcCommon;
    }

    /**
     * Same as buildCommonAddresses but takes names from a Context and assigns no type, so entries
     * keep whatever type RpcCommonPoi starts with.
     */
    public static RpcCommon buildCommonAddressesFromContext(Context context, RpcRecSug poiRecResp) {
        RpcCommon rpcCommon = new RpcCommon();
        rpcCommon.errno = 0;
        rpcCommon.commonAddresses = new ArrayList<>();
        RpcCommonPoi homePoi = toCommonPoi(poiRecResp.home_poi);
        if (homePoi != null) {
            homePoi.name = context.getString(R.string.poi_one_address_home_param);
            homePoi.searchId = poiRecResp.search_id;
            rpcCommon.commonAddresses.add(homePoi);
        }

        RpcCommonPoi companyPoi = toCommonPoi(poiRecResp.company_poi);
        if (companyPoi != null) {
            companyPoi.name = context.getString(R.string.poi_one_address_company_param);
            companyPoi.searchId = poiRecResp.search_id;
            rpcCommon.commonAddresses.add(companyPoi);
        }
        return rpcCommon;
    }

    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        // A POI without base_info gives null, as does a null POI, so callers treat both as absent.
        if (poi != null && poi.base_info != null) {
            RpcCommonPoi commonPoi = new RpcCommonPoi();
            commonPoi.displayName = poi.base_info.displayname;
            commonPoi.address = poi.base_info.address;
            // The full address in addressAll goes to addressDetail, while the short address keeps
            // its own field.
            commonPoi.addressDetail = poi.base_info.addressAll;
            commonPoi.latitude = poi.base_info.lat;
            commonPoi.longitude = poi.base_info.lng;
            commonPoi.cityId = poi.base_info.city_id;
            commonPoi.cityName = poi.base_info.city_name;
            commonPoi.poi_id = poi.base_info.poi_id;
            commonPoi.countryID = poi.base_info.countryId;
            commonPoi.countryCode = poi.base_info.countryCode;
            // The search id comes from the POI itself, not from base_info.
            commonPoi.searchId = poi.searchId;
            commonPoi.srcTag = poi.base_info.srctag;
            return commonPoi;
        }
        return null;
    }


    /**
     * Builds a new RpcPoi with a fresh base_info from the same twelve fields toCommonPoi reads, so
     * a round trip keeps those fields but drops the name and type a builder assigned.
     */
    public static RpcPoi toRpcPoi(RpcCommonPoi commonPoi) {
        if (commonPoi == null) {
            return null;
        }
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.displayname = commonPoi.displayName;
        poi.base_info.address = commonPoi.address;
        poi.base_info.addressAll = commonPoi.addressDetail;
        poi.base_info.lat = commonPoi.latitude;
        poi.base_info.lng = commonPoi.longitude;
        poi.base_info.city_name = commonPoi.cityName;
        poi.base_info.city_id = commonPoi.cityId;
        poi.base_info.poi_id = commonPoi.poi_id;
        poi.base_info.countryId = commonPoi.countryID;
        poi.base_info.countryCode = commonPoi.countryCode;
        poi.searchId = commonPoi.searchId;
        poi.base_info.srctag = commonPoi.srcTag;
        return poi;
    }
}
