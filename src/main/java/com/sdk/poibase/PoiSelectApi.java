/*
 * Declares the POI and address service calls used when picking a pickup point, a destination or a
 * saved place, and extends the home-and-company calls of HomeCompanyApi. Every method returns void
 * and hands its outcome to the callback passed as its last argument, so results arrive through
 * that callback and never as a return value. The calls group by request type: PoiSelectParam for
 * search, recommendation and POI edits, AddressParam for the address-page variants, and dedicated
 * param classes for stations, guidance, reverse geocoding, scenes and airports. Only reverseGeoTop
 * takes the RPC library's own Callback instead of ResultCallback.
 */
package com.sdk.poibase;

import com.sdk.poibase.homecompany.GuessDestSwitchInfo;
import com.sdk.poibase.homecompany.HomeCompanyApi;
import com.sdk.poibase.homecompany.param.GuessDestSwitchParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.collection.AddCollection;
import com.sdk.poibase.model.commute.CommuteParam;
import com.sdk.poibase.model.commute.CommuteResult;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.guideinfo.PoiGuideParam;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;
import com.sdk.poibase.model.poi.StartModifyParam;
import com.sdk.poibase.model.recoperation.RpcRecOperation;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;
import com.sdk.poibase.model.reversegeotop.ReverseParam;
import com.sdk.poibase.model.reversegeotop.ReverseResult;
import com.sdk.poibase.model.scene.SceneDataInfo;
import com.sdk.poibase.model.scene.SceneInfoParam;
import com.sdk.poibase.model.station.AirportList;
import com.sdk.poibase.model.station.AirportParam;

public interface PoiSelectApi extends HomeCompanyApi {

    /*POI搜索接口*/
    void getPoiSuggestList(PoiSelectParam poiSelectParam, ResultCallback<RpcRecSug> callback);

    /**
     * Delivers the same RpcRecSug model as getPoiSuggestList, so one result handler can serve both
     * the search list and the recommendation list.
     */
    void getPoiRecommend(PoiSelectParam poiSelectParam, ResultCallback<RpcRecSug> callback);

    /**
     * Address-page counterpart of getPoiRecommend: it is driven by an AddressParam instead of a
     * PoiSelectParam but yields the same RpcRecSug model.
     */
    void getAddressRecommend(AddressParam addressParam, ResultCallback<RpcRecSug> callback);

    void getPoiSug(PoiSelectParam param, final ResultCallback<RpcRecSug> callback);

    void getGuessDestSwitch(GuessDestSwitchParam guessDestSwitchParam, ResultCallback<GuessDestSwitchInfo> callback);

    void getCommute(CommuteParam commuteParam, ResultCallback<CommuteResult> callback);

    void getCommuteInfo(CommuteParam commuteParam, ResultCallback<CommuteResult> callback);

    /*---------------------新的poi提交接口----------------------------*/
    void savePoi(final PoiSelectParam param, RpcPoi poi, ResultCallback<RpcRecSug> callback);

    /**
     * Edits of an existing POI report through HttpResultBase, while savePoi answers with a full
     * RpcRecSug, so code that moves from saving to updating must change its callback type.
     */
    void updatePoi(final PoiSelectParam param, RpcPoiBaseInfo model, ResultCallback<HttpResultBase> callback);

    void updatePoiBaseInfo(PoiSelectParam param, RpcPoiBaseInfo baseInfo, ResultCallback<HttpResultBase> callback);

    /**
     * Takes the RpcPoi to remove alongside the PoiSelectParam that carries the request context.
     */
    void deletePoi(final PoiSelectParam param, RpcPoi poi, ResultCallback<HttpResultBase> callback);

    void updateRpcPoi(PoiSelectParam param, RpcPoi poi, ResultCallback<HttpResultBase> callback);

    void commitPoi(PoiSelectParam param, RpcPoi poi, ResultCallback<HttpResultBase> callback);

    void getPoiSuggestSet(PoiSelectParam param, ResultCallback<RpcRecSug> callback);

    /**
     * 运营位接口
     */
    void getRecOperation(PoiSelectParam param, ResultCallback<RpcRecOperation> callback);

    /**
     * 地址收藏接口
     */
    void addCollection(PoiSelectParam poiSelectParam, RpcPoi poi, ResultCallback<AddCollection> callback);

    /*---------------------新地址接口----------------------------*/
    void getAddressSuggestList(AddressParam addressParam, ResultCallback<RpcRecSug> callback);

    /**
     * Unlike getAddressSuggestList, this call also receives an RpcPoi beside the AddressParam.
     */
    void getAddressRecSug(AddressParam addressParam, RpcPoi rpcPoi, ResultCallback<RpcRecSug> callback);

    void getAddressOperation(AddressParam addressParam, ResultCallback<RpcRecOperation> callback);

    void getAddressSug(AddressParam param, final ResultCallback<RpcRecSug> callback);

    /**
     * Answers with HttpResultBase, whereas the PoiSelectParam-based savePoi answers with
     * RpcRecSug.
     */
    void saveAddress(AddressParam addressParam, RpcPoi rpcPoi, ResultCallback<HttpResultBase> callback);

    void updateAddressPoi(final AddressParam param, RpcPoi rpcPoi, ResultCallback<HttpResultBase> callback);

    void updateAddressBaseInfo(AddressParam param, RpcPoiBaseInfo baseInfo, ResultCallback<HttpResultBase> callback);

    void updateAddress(AddressParam param, RpcPoiBaseInfo baseInfo, ResultCallback<HttpResultBase> callback);

    void deleteAddress(AddressParam param, RpcPoi rpcPoi, ResultCallback<HttpResultBase> callback);

    /*-----------------------------提价弹窗相关---------------------------*/

    void getPickupAddition(PickupAdditionParam pickupAdditionParam, ResultCallback<PickupAdditionInfo> callback);

    /*-----------------------------地址切换相关---------------------------*/
    void submitPoi(PoiSelectParam param, boolean isDestination, ResultCallback<HttpResultBase> callback);

    void getDestinationPoint(DestinationPointParam param, ResultCallback<DestinationPointInfo> callback);

    void getPoiGuide(PoiGuideParam param, ResultCallback<PoiGuideInfo> callback);

    void getParkLine(ParkLineParam param, ResultCallback<ParkLineInfo> callback);

    void getReverseStations(PoiInfoParam param, ResultCallback<ReverseStationsInfo> callback);

    /**
     * Same result model as getReverseStations; the adcode string is passed next to the
     * PoiInfoParam rather than inside it.
     */
    void getReverseStationsByCity(PoiInfoParam param, String adcode, ResultCallback<ReverseStationsInfo> callback);

    /**
     * Shares ReverseStationsInfo with the two reverse-station calls, so one result handler can
     * serve all three.
     */
    void getStartStations(StartInfoParam param, ResultCallback<ReverseStationsInfo> callback);

    void modifyStart(StartModifyParam param, ResultCallback<HttpResultBase> callback);

    /**
     * 通过经纬度获取附近的poi
     *
     * @param reverseGeoParam
     * @param callback
     */
    void reverseGeo(ReverseGeoParam reverseGeoParam, ResultCallback<ReverseGeoResult> callback);

    /**
     * Takes the RPC library's Callback directly; a subclass of RpcCallbackAdapter from this
     * package fits here and splits the outcome into handleSuccess and handleFailure.
     */
    void reverseGeoTop(ReverseParam param,
            com.didichuxing.foundation.rpc.RpcService.Callback<ReverseResult> callback);

    void getSceneData(SceneInfoParam param, ResultCallback<SceneDataInfo> callback);

    /**
     * 通过定位信息获取机场列表
     *
     * @param airportParam
     * @param callBack
     */
    void getAirportList(AirportParam airportParam, ResultCallback<AirportList> callBack);
}
