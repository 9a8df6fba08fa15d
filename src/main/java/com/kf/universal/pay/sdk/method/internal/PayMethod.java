package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;

/** Base of every pay channel: validates the prepay data, starts the pay, reports to the callback. */
public abstract class PayMethod {
    public static final int CHANNEL_UNIONPAY = 209;
    public static final int CODE_FAIL = 5;

    protected Context mContext;
    protected PayCallBack mCallBack;

    public PayMethod(Context context) {
        mContext = context;
    }

    /** The channel for a channel id, or null for an unknown one. */
    public static PayMethod create(Context context, int channelId) {
        return channelId == CHANNEL_UNIONPAY ? new UnionPayMethod<PrepayInfo>(context) : null;
    }

    public void pay(PrepayInfo info, PayCallBack callBack) {
        mCallBack = callBack;
        if (!checkDataValid(info)) {
            callBack.onPayFail(CODE_FAIL, "invalid pay data");
        } else if (!checkPaySupport(info)) {
            callBack.onPayFail(CODE_FAIL, "pay not supported");
        } else {
            dopay(info);
        }
    }

    public abstract void dopay(PrepayInfo payParam);

    public abstract int getRequestCodeForSign();

    public abstract <T> boolean checkDataValid(T payParam);

    public abstract <T> boolean checkPaySupport(T payParam);

    public abstract int getChannelID();
}
