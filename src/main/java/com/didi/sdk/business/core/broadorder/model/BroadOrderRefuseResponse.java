package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The server's answer to a refuse (errno 0 = refused). */
public class BroadOrderRefuseResponse extends BaseNetResponse {
}
