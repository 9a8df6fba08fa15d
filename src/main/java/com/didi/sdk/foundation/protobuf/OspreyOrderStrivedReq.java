/*
 * Immutable Wire 1 message with the same two optional fields and tags as the success message, oid
 * at 1 and msg at 2, so only the payload type tells the two apart.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** Another driver took the order (Wire 1 message). */
public final class OspreyOrderStrivedReq extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String oid;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;

    private OspreyOrderStrivedReq(Builder builder) {
        this.oid = builder.oid;
        this.msg = builder.msg;
        // Unset fields stay null; setBuilder keeps unknown tags with the message.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<OspreyOrderStrivedReq> {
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
        public OspreyOrderStrivedReq build() {
            return new OspreyOrderStrivedReq(this);
        }
    }
}
