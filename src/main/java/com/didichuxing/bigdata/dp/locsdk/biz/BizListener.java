package com.didichuxing.bigdata.dp.locsdk.biz;

/** BizStateListener under the Wi-Fi requester's name. */
public interface BizListener extends BizStateListener {
}
