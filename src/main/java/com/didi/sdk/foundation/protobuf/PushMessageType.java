package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Payload types inside an {@link AppPushMessageReq} (Wire 1 enum). Values chosen once for this app. */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeDriverNewOrderComingReq(1),
    kPushMessageTypeDriverOrderCancelledReq(2),
    kPushMessageTypeOspreyOrderStriveFailReq(3),
    kPushMessageTypeOspreyOrderStriveSuccReq(4),
    kPushMessageTypeOspreyOrderStrivedReq(5),
    kPushMessageTypeSecurityCommonClientCheckReq(6);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
