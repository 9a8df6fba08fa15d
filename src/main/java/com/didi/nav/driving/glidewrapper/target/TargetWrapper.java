package com.didi.nav.driving.glidewrapper.target;

/** A custom target that receives the loaded resource of type R. */
public abstract class TargetWrapper<R> {
    public abstract void onResourceReady(R resource);

    public void onLoadFailed(Exception e) {
    }
}
