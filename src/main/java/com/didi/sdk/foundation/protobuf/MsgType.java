package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Push envelope types (Wire 1 enum). Values chosen once for this app. */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(0x0100);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
