/*
 * Immutable Wire 1 message pairing an order id with a text message, both optional and null when
 * absent from the payload.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The passenger or the system cancelled an offered order (Wire 1 message). */
public final class DriverOrderCancelledReq extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String oid;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;

    private DriverOrderCancelledReq(Builder builder) {
        this.oid = builder.oid;
        this.msg = builder.msg;
        // setBuilder hands fields with unknown tags to the Message base; it follows the copies,
        // and build() never checks that oid is set.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DriverOrderCancelledReq> {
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
        public DriverOrderCancelledReq build() {
            return new DriverOrderCancelledReq(this);
        }
    }
}
