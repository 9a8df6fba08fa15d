package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.FLPManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiLocRequester;

/** Business-side init: hands the context to the parts that the biz state reaches. */
public class BizInitializer {
    private static final BizInitializer INSTANCE = new BizInitializer();
    private Context context;

    public static BizInitializer getInstance() { return INSTANCE; }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        FLPManager.getInstance().setContext(context);
        WifiLocRequester.getInstance().setContext(context);
    }
}
