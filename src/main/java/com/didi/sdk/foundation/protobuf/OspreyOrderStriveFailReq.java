/*
 * Immutable Wire 1 message carrying an order id, a numeric error code and a text message, each
 * optional.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The driver's grab failed (Wire 1 message). */
public final class OspreyOrderStriveFailReq extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String oid;
    /**
     * Boxed, unlike BaseNetResponse.errno: a missing tag gives null, not 0, so unboxing it
     * directly would throw a NullPointerException.
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errno;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String msg;

    private OspreyOrderStriveFailReq(Builder builder) {
        this.oid = builder.oid;
        this.errno = builder.errno;
        this.msg = builder.msg;
        // Called after the copies so that the Message base keeps any fields with tags other than 1
        // to 3.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<OspreyOrderStriveFailReq> {
        public String oid;
        public Integer errno;
        public String msg;

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder errno(Integer errno) {
            this.errno = errno;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public OspreyOrderStriveFailReq build() {
            return new OspreyOrderStriveFailReq(this);
        }
    }
}
