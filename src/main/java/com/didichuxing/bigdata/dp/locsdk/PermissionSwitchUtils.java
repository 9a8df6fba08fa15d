package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

/** Permission/switch bitmask for FLP: 1 permission granted, 2 location switch on, 4 GPS provider on, 8 network provider on. */
public class PermissionSwitchUtils {
    private static final PermissionSwitchUtils INSTANCE = new PermissionSwitchUtils();

    public static PermissionSwitchUtils getInstance() { return INSTANCE; }

    public int getPermissionFlags(Context ctx) {
        int f = 0;
        if (LocationSettings.isLocationPermissionGranted(ctx)) f |= 1;
        if (LocationSettings.isLocationSwitchOn(ctx)) f |= 2;
        int mode = LocationSettings.getLocatePowerMode(ctx);
        if (mode == 3 || mode == 2) f |= 4;
        if (mode == 3 || mode == 1) f |= 8;
        return f;
    }
}
