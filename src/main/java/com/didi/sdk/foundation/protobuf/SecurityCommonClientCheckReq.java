/*
 * Immutable Wire 1 message whose only field is an optional event string, null when the payload
 * omits tag 1.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** Server-initiated client security check (Wire 1 message). */
public final class SecurityCommonClientCheckReq extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String event;

    private SecurityCommonClientCheckReq(Builder builder) {
        this.event = builder.event;
        // setBuilder keeps any fields with tags other than 1 in the Message base, so they are not
        // dropped on decode.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<SecurityCommonClientCheckReq> {
        public String event;

        public Builder event(String event) {
            this.event = event;
            return this;
        }

        @Override
        public SecurityCommonClientCheckReq build() {
            return new SecurityCommonClientCheckReq(this);
        }
    }
}
