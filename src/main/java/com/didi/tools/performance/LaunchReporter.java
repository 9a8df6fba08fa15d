/*
 * Static facade that passes map reports, single duration records and summaries unchanged to
 * LaunchTracker.
 */
package com.didi.tools.performance;

import com.didi.tools.performance.launch.LaunchTracker;

import java.util.Map;

public class LaunchReporter {

    public static void reportMap(Map<String, Object> map) {
        LaunchTracker.reportMap(map);
    }

    public static void recordDuration(String key, long duration) {
        LaunchTracker.recordDuration(key, duration);
    }

    public static void reportSummary(Map<String, Object> map) {
        LaunchTracker.reportSummary(map);
    }
}
