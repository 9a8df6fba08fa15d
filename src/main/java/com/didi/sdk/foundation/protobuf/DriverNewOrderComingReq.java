/*
 * Immutable Wire 1 message with 23 optional fields, tags 1 to 23, built through the nested
 * Builder. Wire reads and writes it by reflection over the @ProtoField annotations and the
 * Builder's same-named public fields. A field that is added or renamed must therefore change
 * together in the message, the Builder field, its setter and the constructor.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A new order offered to the driver (assign_type 1 = system-assigned, else broadcast for grabbing) (Wire 1 message). */
public final class DriverNewOrderComingReq extends Message {
    /**
     * Changing a tag or Datatype breaks decoding of existing payloads; the Java name does not
     * appear on the wire.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String oid;
    /**
     * Every field is boxed, so a field missing from the payload is null rather than 0 or false;
     * read it with Wire.get(assign_type, 0) or a null check.
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer assign_type;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String from;
    /**
     * INT32 maps to Integer; no range or unit is enforced here, so any 32-bit value decodes.
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer t_wait;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String t_wait_desc;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer left_refuse_count;
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer product_category;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer source_type;
    /**
     * BOOL maps to Boolean, so there are three states: true, false, and null when the tag was
     * absent.
     */
    @ProtoField(tag = 9, type = Datatype.BOOL)
    public final Boolean is_sfc;
    @ProtoField(tag = 10, type = Datatype.BOOL)
    public final Boolean style_enabled;
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String category_icon;
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String tag_icon_url;
    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String animation_url;
    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String trans_params;
    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String start_name;
    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String dest_name;
    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String distance_desc;
    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String price_desc;
    /**
     * INT64 maps to Long, the only 64-bit integer among these fields.
     */
    @ProtoField(tag = 19, type = Datatype.INT64)
    public final Long expire_time;
    /**
     * The four coordinates decode independently, so one of a pair can be null while the other is
     * set.
     */
    @ProtoField(tag = 20, type = Datatype.DOUBLE)
    public final Double start_lat;
    @ProtoField(tag = 21, type = Datatype.DOUBLE)
    public final Double start_lng;
    @ProtoField(tag = 22, type = Datatype.DOUBLE)
    public final Double dest_lat;
    @ProtoField(tag = 23, type = Datatype.DOUBLE)
    public final Double dest_lng;

    /**
     * Copies each builder field once; the copied values are immutable boxes and strings, so
     * reusing or changing the Builder afterwards leaves this message unchanged.
     */
    private DriverNewOrderComingReq(Builder builder) {
        this.oid = builder.oid;
        this.assign_type = builder.assign_type;
        this.from = builder.from;
        this.t_wait = builder.t_wait;
        this.t_wait_desc = builder.t_wait_desc;
        this.left_refuse_count = builder.left_refuse_count;
        this.product_category = builder.product_category;
        this.source_type = builder.source_type;
        this.is_sfc = builder.is_sfc;
        this.style_enabled = builder.style_enabled;
        this.category_icon = builder.category_icon;
        this.tag_icon_url = builder.tag_icon_url;
        this.animation_url = builder.animation_url;
        this.trans_params = builder.trans_params;
        this.start_name = builder.start_name;
        this.dest_name = builder.dest_name;
        this.distance_desc = builder.distance_desc;
        this.price_desc = builder.price_desc;
        this.expire_time = builder.expire_time;
        this.start_lat = builder.start_lat;
        this.start_lng = builder.start_lng;
        this.dest_lat = builder.dest_lat;
        this.dest_lng = builder.dest_lng;
        // Runs after the copies and hands the builder's unknown fields, from tags beyond 23, to
        // the Message base so that they stay with the message.
        setBuilder(builder);
    }

    /**
     * Mutable and unvalidated: any field may be left null, and build() accepts even an all-null
     * Builder.
     */
    public static final class Builder extends Message.Builder<DriverNewOrderComingReq> {
        /**
         * Public so that Wire can fill it directly while decoding; the fluent setters below do the
         * same for hand-built messages.
         */
        public String oid;
        public Integer assign_type;
        public String from;
        public Integer t_wait;
        public String t_wait_desc;
        public Integer left_refuse_count;
        public Integer product_category;
        public Integer source_type;
        public Boolean is_sfc;
        public Boolean style_enabled;
        public String category_icon;
        public String tag_icon_url;
        public String animation_url;
        public String trans_params;
        public String start_name;
        public String dest_name;
        public String distance_desc;
        public String price_desc;
        public Long expire_time;
        public Double start_lat;
        public Double start_lng;
        public Double dest_lat;
        public Double dest_lng;

        /**
         * Each setter assigns one field and returns this for chaining; passing null clears a value
         * set earlier.
         */
        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder assign_type(Integer assign_type) {
            this.assign_type = assign_type;
            return this;
        }

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder t_wait(Integer t_wait) {
            this.t_wait = t_wait;
            return this;
        }

        public Builder t_wait_desc(String t_wait_desc) {
            this.t_wait_desc = t_wait_desc;
            return this;
        }

        public Builder left_refuse_count(Integer left_refuse_count) {
            this.left_refuse_count = left_refuse_count;
            return this;
        }

        public Builder product_category(Integer product_category) {
            this.product_category = product_category;
            return this;
        }

        public Builder source_type(Integer source_type) {
            this.source_type = source_type;
            return this;
        }

        public Builder is_sfc(Boolean is_sfc) {
            this.is_sfc = is_sfc;
            return this;
        }

        public Builder style_enabled(Boolean style_enabled) {
            this.style_enabled = style_enabled;
            return this;
        }

        public Builder category_icon(String category_icon) {
            this.category_icon = category_icon;
            return this;
        }

        public Builder tag_icon_url(String tag_icon_url) {
            this.tag_icon_url = tag_icon_url;
            return this;
        }

        public Builder animation_url(String animation_url) {
            this.animation_url = animation_url;
            return this;
        }

        public Builder trans_params(String trans_params) {
            this.trans_params = trans_params;
            return this;
        }

        public Builder start_name(String start_name) {
            this.start_name = start_name;
            return this;
        }

        public Builder dest_name(String dest_name) {
            this.dest_name = dest_name;
            return this;
        }

        public Builder distance_desc(String distance_desc) {
            this.distance_desc = distance_desc;
            return this;
        }

        public Builder price_desc(String price_desc) {
            this.price_desc = price_desc;
            return this;
        }

        /**
         * Takes a boxed Long, so an int literal needs an L suffix, e.g. expire_time(60L).
         */
        public Builder expire_time(Long expire_time) {
            this.expire_time = expire_time;
            return this;
        }

        /**
         * Coordinate setters take a boxed Double; a double literal such as 39.9 autoboxes, but an
         * int argument will not compile.
         */
        public Builder start_lat(Double start_lat) {
            this.start_lat = start_lat;
            return this;
        }

        public Builder start_lng(Double start_lng) {
            this.start_lng = start_lng;
            return this;
        }

        public Builder dest_lat(Double dest_lat) {
            this.dest_lat = dest_lat;
            return this;
        }

        public Builder dest_lng(Double dest_lng) {
            this.dest_lng = dest_lng;
            return this;
        }

        /**
         * Creates a new message on each call, so one Builder can produce several messages that
         * differ in the fields changed between calls.
         */
        @Override
        public DriverNewOrderComingReq build() {
            return new DriverNewOrderComingReq(this);
        }
    }
}
