// Stand-in for the security OneSdk (the maker's SDK, not available): see the class comment.
package com.didi.security.onesdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the security OneSdk's audio-capture state (the maker's SDK is not available):
 * the SDK marks its own capture running/finished; tasks queued while it runs are run once it finishes.
 */
public final class OneSdk {
    private static boolean audioRecording;
    private static final List<Runnable> pending = new ArrayList<>();

    private OneSdk() {
    }

    public static synchronized boolean isAudioRecording() {
        return audioRecording;
    }

    /** Runs the task now when no capture is running, else once the capture finishes. */
    public static void runWhenAudioFinished(Runnable task) {
        synchronized (OneSdk.class) {
            if (audioRecording) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    /** The SDK's own capture starting (true) or finishing (false). */
    public static void setAudioRecording(boolean recording) {
        List<Runnable> run;
        synchronized (OneSdk.class) {
            audioRecording = recording;
            if (recording) return;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) r.run();
    }
}
