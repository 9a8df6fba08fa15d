package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A new order offered to the driver (assign_type 1 = system-assigned, else broadcast for grabbing) (Wire 1 message). */
public final class DriverNewOrderComingReq extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String oid;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer assign_type;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String from;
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
    @ProtoField(tag = 19, type = Datatype.INT64)
    public final Long expire_time;
    @ProtoField(tag = 20, type = Datatype.DOUBLE)
    public final Double start_lat;
    @ProtoField(tag = 21, type = Datatype.DOUBLE)
    public final Double start_lng;
    @ProtoField(tag = 22, type = Datatype.DOUBLE)
    public final Double dest_lat;
    @ProtoField(tag = 23, type = Datatype.DOUBLE)
    public final Double dest_lng;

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
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DriverNewOrderComingReq> {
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

        @Override
        public DriverNewOrderComingReq build() {
            return new DriverNewOrderComingReq(this);
        }
    }
}
