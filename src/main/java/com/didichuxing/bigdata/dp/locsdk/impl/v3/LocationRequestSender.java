/*
 * Exposes NlpRequester's request building and sending under two other names.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.RequestCallback;

/** NlpRequester under FLP's names. */
public class LocationRequestSender extends NlpRequester {
    public LocationRequestSender(Context context) { super(context); }

    /**
     * getData builds the request once per instance, so repeated calls on one sender return the
     * same object.
     */
    public LocationServiceRequest buildRequest() { return getData(); }

    public LocationServiceResponse send(RequestCallback cb) { return report(cb); }
}
