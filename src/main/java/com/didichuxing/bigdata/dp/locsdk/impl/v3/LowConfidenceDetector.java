/*
 * Singleton that decides whether location is in a low-confidence state by scanning the five most
 * recent stored locations. The result is true only when the feature is enabled and none of those
 * locations has a valid provider. A separate flag holds the state callers set, and
 * checkLowConfidence never reads it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;

import java.util.List;

/**
 * 置疑状态检测
 */
public class LowConfidenceDetector {
    private static class SingletonHolder {
        static final LowConfidenceDetector INSTANCE = new LowConfidenceDetector();
    }

    private boolean lowConfidence = false;

    private LowConfidenceDetector() {
    }

    public static LowConfidenceDetector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean checkLowConfidence() {
        if (!SdkConfig.isLowConfidenceEnabled()) {
            return false;
        }
        // Starts as true, so an empty recent list counts as low confidence.
        boolean rst = true;
        List<DIDILocation> locations = LocationStore.getInstance().getRecentLocations(5);

        // low confidence only while none of the recent locations has a valid provider
        for (DIDILocation location : locations) {
            if (location != null
                    && !DIDILocation.INVALID_PROVIDER.equals(location.getProvider())) {
                rst = false;
                break;
            }
        }
        LocSdkLogger.info("isLocLowConfidenceStatus=" + rst);
        return rst;
    }

    /**
     * Logs only when the value actually changes.
     */
    public void setLowConfidence(boolean lowConfidence) {
        if (lowConfidence != this.lowConfidence) {
            LocSdkLogger.info("setLowConfidenceStatus=" + lowConfidence);
        }
        this.lowConfidence = lowConfidence;
    }
}
