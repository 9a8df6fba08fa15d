package com.didi.tools.performance.launch;

import com.didi.tools.performance.LaunchKeys;
import com.didi.tools.performance.scheme.UploadManager;
import com.didi.tools.performance.scheme.model.StartUploadModel;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the stages of one launch (name → ms) and reports them: a page map as tech_dagger_page, the
 * summary as tech_dagger_launch (stages, their total, the launch mode's name), then hands the summary
 * to UploadManager (which uploads only when the launch-time scheme switched it on).
 */
public final class LaunchTracker {
    private static final Map<String, Long> stages = new LinkedHashMap<>();

    private LaunchTracker() {
    }

    public static void reportMap(Map<String, Object> map) {
        Omega.trackEvent(LaunchKeys.TECH_DAGGER_PAGE, map);
    }

    public static synchronized void recordDuration(String key, long duration) {
        stages.put(key, duration);
    }

    public static void reportSummary(Map<String, Object> map) {
        Map<String, Object> summary = new HashMap<>(map);
        long total = 0;
        synchronized (LaunchTracker.class) {
            for (long d : stages.values()) total += d;
            summary.put(LaunchKeys.STAGES, new LinkedHashMap<>(stages));
            stages.clear();
        }
        summary.put(LaunchKeys.STAGES_TOTAL_DURATION, total);
        if (!summary.containsKey(LaunchKeys.TOTAL_COST)) summary.put(LaunchKeys.TOTAL_COST, total);
        Object mode = summary.get(LaunchKeys.LAUNCH_MODE);
        if (mode instanceof Integer) summary.put(LaunchKeys.LAUNCH_MODE_NAME, LaunchKeys.getLaunchTypeName((Integer) mode));
        Omega.trackEvent(LaunchKeys.TECH_DAGGER_LAUNCH, summary);
        UploadManager.getInstance().upload(new StartUploadModel(summary));
    }
}
