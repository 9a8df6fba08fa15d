/*
 * Immutable Wire 1 message with an optional order id and text message, decoded from a push
 * payload.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The driver won the order (Wire 1 message). */
public final class OspreyOrderStriveSuccReq extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String oid;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;

    private OspreyOrderStriveSuccReq(Builder builder) {
        this.oid = builder.oid;
        this.msg = builder.msg;
        // Keeps fields with tags other than 1 and 2 in the Message base; each build() call yields
        // a new message from the Builder's current fields.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<OspreyOrderStriveSuccReq> {
        public String oid;
        public String msg;

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public OspreyOrderStriveSuccReq build() {
            return new OspreyOrderStriveSuccReq(this);
        }
    }
}
