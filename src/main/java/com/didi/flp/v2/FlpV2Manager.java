package com.didi.flp.v2;

import com.didi.flp.v3.VDRLocationPlugin;

/** FLP v2 facade: slope (tunnel) listeners are those of the VDR plugin. */
public class FlpV2Manager {
    private static final FlpV2Manager INSTANCE = new FlpV2Manager();

    public static FlpV2Manager getInstance() { return INSTANCE; }

    public void addSlopeStatusListener(VDRLocationPlugin.SlopeStatusCallBack cb) {
        VDRLocationPlugin.Companion.getInstance().setSlopeStatusCallBack(cb);
    }

    public void removeSlopeStatusListener(VDRLocationPlugin.SlopeStatusCallBack cb) {
        VDRLocationPlugin.Companion.getInstance().removeSlopeStatusCallBack(cb);
    }
}
