/*
 * Carries one push envelope: a numeric payload type and the payload bytes, which PushHandler
 * matches against PushMessageType values and then parses separately.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** Envelope of an app push: the payload type and the payload bytes (Wire 1 message). */
public final class AppPushMessageReq extends Message {
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final okio.ByteString payload;

    private AppPushMessageReq(Builder builder) {
        this.type = builder.type;
        this.payload = builder.payload;
        // setBuilder lets Wire's Message base keep the builder's unknown fields; an unset field
        // stays null, so readers use Wire.get with a default.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AppPushMessageReq> {
        public Integer type;
        public okio.ByteString payload;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder payload(okio.ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public AppPushMessageReq build() {
            return new AppPushMessageReq(this);
        }
    }
}
