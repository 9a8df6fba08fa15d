package com.didi.vdr;

/** All-scene VDR switch and its delay (remote config; defaults off / 0). */
public class VdrSceneManager {
    public static volatile boolean allSceneEnabled;
    public static volatile int allSceneDelayTime;

    public static boolean isAllSceneEnabled() { return allSceneEnabled; }

    public static int getAllSceneDelayTime() { return allSceneDelayTime; }
}
