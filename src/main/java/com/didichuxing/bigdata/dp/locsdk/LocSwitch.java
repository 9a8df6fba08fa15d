package com.didichuxing.bigdata.dp.locsdk;

/** Whether fixes are forced to GCJ-02 (set by the network strategy when FLP is on). */
public class LocSwitch {
    private static final LocSwitch INSTANCE = new LocSwitch();
    private volatile boolean enabled;

    public static LocSwitch getInstance() { return INSTANCE; }
    public void setEnabled(boolean e) { enabled = e; }
    public boolean isEnabled() { return enabled; }
}
