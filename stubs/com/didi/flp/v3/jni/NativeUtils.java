// Stand-in for the JNI side of the VDR/ESKF engine (native library of the maker, com.didi.flp.v3.jni): holds the
// listener that the native engine calls with fused fixes; JniUtils (the engine stand-in) pushes them through it.
package com.didi.flp.v3.jni;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public class NativeUtils {
    public interface FuseLocListener4Native {
        void onFuseLocChanged(DLocation location);
    }

    private static volatile FuseLocListener4Native listener;

    public static void setFuseLocNativeListener(FuseLocListener4Native l) { listener = l; }

    /** What the native engine does for each fused fix. */
    public static void onFuseLoc(DLocation location) {
        FuseLocListener4Native l = listener;
        if (l != null) l.onFuseLocChanged(location);
    }
}
