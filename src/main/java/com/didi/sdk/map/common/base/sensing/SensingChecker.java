package com.didi.sdk.map.common.base.sensing;

import android.content.Context;

import com.didi.sdk.util.DisplayUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SensingChecker {
    /**
     * Sensing type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SensingType {

    }

    /**
     * Sensing type for sync departure
     */
    public static final String SYNC_DEPARTURE_SENSING_TYPE = "sync_departure_sensing_type";

    /**
     * Sensing type for destination
     */
    public static final String DESTINATION_SENSING_TYPE = "destination_sensing_type";

    /**
     * Checks whether the scaled value is within the threshold of the given level for the
     * sensing type; other types use the destination thresholds.
     */
    public static boolean isWithinRange(double threshold, int baseParam, Context context, @SensingType String type) {

        // A null context gives no density to scale by, so the check returns false instead of
        // throwing.
        if (context == null) {
            return false;
        }
        // Negative values are rejected before scaling; zero passes against any non-negative bound.
        if (threshold < 0) {
            return false;
        }
        // The constant is the receiver, so a null type does not throw and falls through to the
        // destination thresholds.
        if (SYNC_DEPARTURE_SENSING_TYPE.equals(type)) {
            // The value is divided by screen density before the inclusive comparison, e.g. 300 at
            // density 3.0 gives 100.
            if (threshold / DisplayUtil.getDensity(context) <= SensingThresholds.getThreshold(baseParam)) {
                return true;
            }
        } else if (DESTINATION_SENSING_TYPE.equals(type)) {
            if (threshold / DisplayUtil.getDensity(context) <= SensingThresholds.getThreshold(baseParam)) {
                return true;
            }
        } else {
            if (threshold / DisplayUtil.getDensity(context) <= SensingThresholds.getThreshold(baseParam)) {
                return true;
            }
        }

        return false;
    }
}
