package com.didi.tools.performance.scheme.model;

import java.util.Map;

/** The launch-time result sent as "data": the launch summary (stages, durations, launch mode). */
public class StartUploadModel {
    public final Map<String, Object> launch;

    public StartUploadModel(Map<String, Object> launch) {
        this.launch = launch;
    }

    @Override
    public String toString() {
        return String.valueOf(launch);
    }
}
