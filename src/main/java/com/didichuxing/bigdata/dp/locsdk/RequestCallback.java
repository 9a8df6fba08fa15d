package com.didichuxing.bigdata.dp.locsdk;

/** LocationCallback under the FLP request sender's name. */
public class RequestCallback extends LocationCallback {
}
