/*
 * Flat, mutable view of one new-order push, built by from and read by BroadOrderManager and
 * BroadOrderCallback. Missing numeric and boolean proto fields become 0 or false, and isAssign and
 * isExpired derive the order kind and whether the offer still holds from them.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq;
import com.squareup.wire.Wire;

/** An order offered to the driver by a new-order push. */
public class BroadOrder {
    /** assign_type of a system-assigned order; any other value is a broadcast order to grab. */
    public static final int TYPE_ASSIGN = 1;

    /**
     * A null id makes BroadOrderManager.onNewOrder drop the push.
     */
    public String mOid;
    public String mFrom;
    /**
     * Only TYPE_ASSIGN (1) counts as assigned; 0, 2 or any other value means a broadcast order.
     */
    public int mAssignType;
    /** Countdown of the order page, in seconds. */
    public int mTWait;
    public String mTWaitDesc;
    public int mLeftRefuseCount;
    public int productCategory;
    public int sourceType;
    public boolean sfc;
    public boolean styleEnabled;
    public String orderCategoryIcon;
    public String orderAnimationUrl;
    public String transParams;
    public TagInfo tagInfo;
    public String startName;
    public String destName;
    public String distanceDesc;
    public String priceDesc;
    /** Wall-clock time (ms) after which the offer is void; 0 = none. */
    public long expireTime;
    public double startLat, startLng, destLat, destLng;
    /** When the offer arrived (elapsed realtime, ms). */
    public long receivedAt = android.os.SystemClock.elapsedRealtime();

    public static class TagInfo {
        public String tagIconUrl;
    }

    /**
     * Wire.get returns the fallback when a proto field is null, so an absent t_wait gives 0 and an
     * absent is_sfc gives false. String fields are copied as they are and may stay null.
     */
    public static BroadOrder from(DriverNewOrderComingReq req) {
        BroadOrder o = new BroadOrder();
        o.mOid = req.oid;
        o.mFrom = req.from;
        o.mAssignType = Wire.get(req.assign_type, 0);
        o.mTWait = Wire.get(req.t_wait, 0);
        o.mTWaitDesc = req.t_wait_desc;
        o.mLeftRefuseCount = Wire.get(req.left_refuse_count, 0);
        o.productCategory = Wire.get(req.product_category, 0);
        o.sourceType = Wire.get(req.source_type, 0);
        o.sfc = Wire.get(req.is_sfc, false);
        o.styleEnabled = Wire.get(req.style_enabled, false);
        o.orderCategoryIcon = req.category_icon;
        o.orderAnimationUrl = req.animation_url;
        o.transParams = req.trans_params;
        // tagInfo stays null when the push has no tag icon, so readers must check it.
        if (req.tag_icon_url != null) {
            o.tagInfo = new TagInfo();
            o.tagInfo.tagIconUrl = req.tag_icon_url;
        }
        o.startName = req.start_name;
        o.destName = req.dest_name;
        o.distanceDesc = req.distance_desc;
        o.priceDesc = req.price_desc;
        // An absent expire_time becomes 0, which isExpired treats as no deadline.
        o.expireTime = Wire.get(req.expire_time, 0L);
        o.startLat = Wire.get(req.start_lat, 0d);
        o.startLng = Wire.get(req.start_lng, 0d);
        o.destLat = Wire.get(req.dest_lat, 0d);
        o.destLng = Wire.get(req.dest_lng, 0d);
        return o;
    }

    public String getOrderId() {
        return mOid;
    }

    public boolean isAssign() {
        return mAssignType == TYPE_ASSIGN;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isSfc() {
        return sfc;
    }

    public boolean isStyleEnabled() {
        return styleEnabled;
    }

    /**
     * Absent coordinates become 0, so such an order yields points at latitude and longitude 0; the
     * third route argument is null here.
     */
    public MapServiceProvider.RouteInfo getMapRouteInfo() {
        return new MapServiceProvider.RouteInfo(new MapServiceProvider.Poi(startLat, startLng, startName),
                new MapServiceProvider.Poi(destLat, destLng, destName), null);
    }

    public boolean isExpired() {
        // Compares the wall clock with expireTime. With expireTime 1000 and a clock of 1001 the
        // offer is expired; at 1000 it is not, and an expireTime of 0 never expires.
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    @Override
    public String toString() {
        // BroadOrderManager logs this when it drops a new order.
        return "BroadOrder{oid=" + mOid + ", assign=" + isAssign() + ", sfc=" + sfc + ", tWait=" + mTWait
                + ", " + startName + " -> " + destName + "}";
    }
}
