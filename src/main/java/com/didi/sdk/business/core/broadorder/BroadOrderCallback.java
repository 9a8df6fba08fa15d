/*
 * Turns a grab or refuse on an order page into a POST request and routes the server's answer back
 * into BroadOrderManager. A grab reports to the security service, arms the manager's grab timeout,
 * then sends dStriveOrder and maps the answer to a BroadOrderStriveResult status. A refuse
 * reports, sends dRefuseOrder and passes the response with a success flag to onRefuseResult. A
 * null order makes either call do nothing.
 */
package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.GrabRequest;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;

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
        // The security service is optional: with none loaded the report is skipped. Assigned
        // orders go to reportGrabOrder, broadcast ones to reportGrabOrderJoin.
        SecurityReportService security = BroadOrderSecurity.get();
        if (security != null) {
            if (order.isAssign()) {
                security.reportGrabOrder(order.mOid);
            } else {
                security.reportGrabOrderJoin(order.mOid);
            }
        }
        NetRequest.Builder req = new NetRequest.Builder().setApi("dStriveOrder").setRequestType(NetRequestType.POST)
                .addParam("oid", order.mOid).addParam("is_assign", order.isAssign() ? 1 : 0);
        if (request != null) {
            req.addParams(request.params);
        }
        BroadOrderManager manager = BroadOrderManager.getInstance();
        // The timeout is armed before sending so that an answer coming back clears it; if no
        // matching answer arrives in time, a TIMEOUT result is posted instead.
        manager.onGrabSent(order.mOid);
        NetClient.getInstance().send(req.build(), new NetCallback<BaseNetResponse>() {
            @Override
            public void onSuccess(BaseNetResponse response) {
                done(BroadOrderStriveResult.SUCCEED, 0, response.errmsg);
            }

            @Override
            public void onFail(int code, String message) {
                // Negative codes become ERROR, errno 1035 becomes STRIVED, and any other code
                // becomes FAILED. For example, code 1035 yields status STRIVED with errno 1035,
                // and code -1 yields ERROR.
                done(code < 0 ? BroadOrderStriveResult.ERROR
                        : code == ERRNO_STRIVED ? BroadOrderStriveResult.STRIVED : BroadOrderStriveResult.FAILED,
                        code, message);
            }

            private void done(int status, int errno, String errmsg) {
                Logger.getInstance().i(TAG, "grab " + order.mOid + " -> " + status + " " + errno);
                // The manager drops the result unless its order id matches the order still
                // offered.
                manager.onStriveResult(new BroadOrderStriveResult(order.mOid, status, errno, errmsg));
            }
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
        NetRequest req = new NetRequest.Builder().setApi("dRefuseOrder").setRequestType(NetRequestType.POST)
                .addParam("oid", order.mOid).build();
        NetClient.getInstance().send(req, new NetCallback<BroadOrderRefuseResponse>() {
            @Override
            public void onSuccess(BroadOrderRefuseResponse response) {
                BroadOrderManager.getInstance().onRefuseResult(order.mOid, response, true);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed refuse is wrapped in a response carrying the code and message; with ok
                // false the manager keeps the offered order and listeners get onRefuseFailed.
                BroadOrderRefuseResponse response = new BroadOrderRefuseResponse();
                response.errno = code;
                response.errmsg = message;
                BroadOrderManager.getInstance().onRefuseResult(order.mOid, response, false);
            }
        });
    }
}
