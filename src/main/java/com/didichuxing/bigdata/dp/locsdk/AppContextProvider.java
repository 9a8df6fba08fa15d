package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManager;

/** Facade for other SDKs: the SDK's last location for an app context. */
public class AppContextProvider {
    private final Context context;

    private AppContextProvider(Context context) { this.context = context; }

    public static AppContextProvider getInstance(Context context) { return new AppContextProvider(context); }

    public DIDILocation getLastLocation() {
        DIDILocationManager m = DIDILocationManager.getInstance(context);
        return m == null ? null : m.getLastLocation();
    }
}
