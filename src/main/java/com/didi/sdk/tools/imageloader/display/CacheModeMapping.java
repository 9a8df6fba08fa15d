/*
 * Maps each ImageLoader.CacheMode constant, by its ordinal, to a fixed case number from 1 to 4.
 */
package com.didi.sdk.tools.imageloader.display;

import com.didi.sdk.tools.imageloader.ImageLoader;

public final class CacheModeMapping {
    /**
     * The array is sized by values().length so every constant has a slot, and a mode not assigned
     * below keeps 0.
     */
    public static final int[] $SwitchMap$com$didi$sdk$tools$imageloader$ImageLoader$CacheMode = new int[ImageLoader.CacheMode.values().length];

    static {
        $SwitchMap$com$didi$sdk$tools$imageloader$ImageLoader$CacheMode[ImageLoader.CacheMode.MEMORY_ONLY.ordinal()] = 1;
        $SwitchMap$com$didi$sdk$tools$imageloader$ImageLoader$CacheMode[ImageLoader.CacheMode.DISK.ordinal()] = 2;
        $SwitchMap$com$didi$sdk$tools$imageloader$ImageLoader$CacheMode[ImageLoader.CacheMode.ALL.ordinal()] = 3;
        $SwitchMap$com$didi$sdk$tools$imageloader$ImageLoader$CacheMode[ImageLoader.CacheMode.NONE.ordinal()] = 4;
    }
}
