package com.didi.sdk.tools.imageloader;

/**
 * The image loader's cache modes (the type that CacheModeMapping switches over).
 */
public final class ImageLoader {

    public enum CacheMode {
        MEMORY_ONLY, DISK, ALL, NONE
    }

    private ImageLoader() {
    }
}
