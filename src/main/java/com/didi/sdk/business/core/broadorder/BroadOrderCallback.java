package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.GrabRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the order page's grab and refuse to the server and hands the answers to the
 * {@link BroadOrderManager}. Each action is also reported to the security SDK.
 */
public class BroadOrderCallback {
    private static final String TAG = "BroadOrderCallback -> ";
    /** errno of a grab answer: another driver has the order. */
    public static final int ERRNO_STRIVED = 1035;

    public void grab(BroadOrder order, GrabRequest request) {
        if (order == null) {
            return;
        }
        SecurityReportService security = BroadOrderSecurity.get();
        if (security != null) {
            if (order.isAssign()) {
                security.reportGrabOrder(order.mOid);
            } else {
                security.reportGrabOrderJoin(order.mOid);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("oid", order.mOid);
        params.put("assign", order.isAssign() ? 1 : 0);
        if (request != null) {
            params.putAll(request.params);
        }
        BroadOrderManager manager = BroadOrderManager.getInstance();
        manager.onGrabSent(order.mOid);
        BroadOrderNet.post("dStriveOrder", params, BroadOrderRefuseResponse.class, (resp, error) -> {
            BroadOrderStriveResult result;
            if (resp == null) {
                result = new BroadOrderStriveResult(order.mOid, BroadOrderStriveResult.ERROR, -1, error);
            } else {
                int status = resp.errno == 0 ? BroadOrderStriveResult.SUCCEED
                        : resp.errno == ERRNO_STRIVED ? BroadOrderStriveResult.STRIVED : BroadOrderStriveResult.FAILED;
                result = new BroadOrderStriveResult(order.mOid, status, resp.errno, resp.errmsg);
            }
            Logger2.getInstance().i(TAG, "grab " + order.mOid + " -> " + result.status);
            manager.onStriveResult(result);
        });
    }

    public void refuse(BroadOrder order) {
        if (order == null) {
            return;
        }
        SecurityReportService security = BroadOrderSecurity.get();
        if (security != null) {
            security.reportRefuseOrder(order.mOid);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("oid", order.mOid);
        BroadOrderNet.post("dRefuseOrder", params, BroadOrderRefuseResponse.class, (resp, error) -> {
            if (resp == null) {
                resp = new BroadOrderRefuseResponse();
                resp.errno = -1;
                resp.errmsg = error;
            }
            BroadOrderManager.getInstance().onRefuseResult(order.mOid, resp, resp.errno == 0);
        });
    }
}
