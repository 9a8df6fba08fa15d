/*
 * Declares a call to one risk gateway endpoint as an RPC service interface, so the request is
 * described entirely by annotations rather than by code. BizAccessInterceptor is named at
 * interface level for its calls, and the result reaches the caller through a callback.
 */
package com.didichuxing.security.carface.gateway;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.GatewayResponse;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.FormBody;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Response;
import com.didichuxing.foundation.rpc.annotation.ThreadMode;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

/**
 * Sends the carface check request to the risk gateway.
 */
@Interceptor(BizAccessInterceptor.class)
public interface CarfaceCheckService extends RpcService {

    /**
     * The four named params and the params map (under an empty body key) make up one JSON request.
     * The response is declared as a GatewayResponse read through StringDeserializer, and the
     * callback is marked to run on the main thread.
     */
    @FormBody(contentType = "application/json")
    @Response(GatewayResponse.class)
    @Path("sec/risk-gateway/common/dd_carface_check_sdk_onesdk")
    @Converter(StringDeserializer.class)
    Object checkCarface(@Param("oneId") String oneId,
                        @Param("bizCode") int bizCode,
                        @Param("token") String token,
                        @Param("dataJson") String dataJson,
                       @Body("") Map<String, Object> params,
                        @ThreadMode(ThreadType.MAIN) Callback<String> callback);

}
