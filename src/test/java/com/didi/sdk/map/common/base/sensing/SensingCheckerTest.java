package com.didi.sdk.map.common.base.sensing;

import static org.junit.Assert.*;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // density 2
public class SensingCheckerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void pixelDistanceIsScaledByDensityAndComparedWithTheLevelThreshold() {
        // level 3 -> 100 dp: 200 px at density 2 is on the bound, 202 px is past it
        assertTrue(SensingChecker.isWithinRange(200, 3, ctx, SensingChecker.SYNC_DEPARTURE_SENSING_TYPE));
        assertFalse(SensingChecker.isWithinRange(202, 3, ctx, SensingChecker.SYNC_DEPARTURE_SENSING_TYPE));
        // level 8 -> 65 dp for the destination and for an unknown type
        assertTrue(SensingChecker.isWithinRange(130, 8, ctx, SensingChecker.DESTINATION_SENSING_TYPE));
        assertFalse(SensingChecker.isWithinRange(132, 8, ctx, null));
    }

    @Test
    public void missingContextNegativeValueAndUnknownLevelAreOutOfRange() {
        assertFalse(SensingChecker.isWithinRange(10, 3, null, SensingChecker.DESTINATION_SENSING_TYPE));
        assertFalse(SensingChecker.isWithinRange(-1, 3, ctx, SensingChecker.DESTINATION_SENSING_TYPE));
        // level 12 has no entry (threshold 0): only a zero distance passes
        assertTrue(SensingChecker.isWithinRange(0, 12, ctx, SensingChecker.SYNC_DEPARTURE_SENSING_TYPE));
        assertFalse(SensingChecker.isWithinRange(1, 12, ctx, SensingChecker.SYNC_DEPARTURE_SENSING_TYPE));
    }
}
