package com.didi.mapbizinterface;

import android.content.Context;

/** Map-business config: the context that the map business parts share. */
public class MapBizConfig {
    private static final MapBizConfig INSTANCE = new MapBizConfig();
    private volatile Context context;

    public static MapBizConfig getInstance() { return INSTANCE; }

    public void init(Context ctx) { context = ctx.getApplicationContext(); }

    public Context getContext() { return context; }
}
