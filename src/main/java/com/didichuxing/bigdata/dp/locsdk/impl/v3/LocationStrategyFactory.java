/*
 * Builds location strategies through one lazily created shared factory, returning a degrade
 * strategy or a network locator depending on a flag.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;

public class LocationStrategyFactory {

    private LocationStrategyFactory(){

    }

    /**
     * The holder class creates the instance once, on the first getInstance call.
     */
    private static class SingletonHolder{
        static LocationStrategyFactory instance = new LocationStrategyFactory();
    }

    public static LocationStrategyFactory getInstance(){
        return SingletonHolder.instance;
    }

    public LocationStrategy createStrategy(Context context, int locType, boolean isInDegrade){

        // locType only affects this log line: 0 prints wgs84, and any other value prints gcj02.
        LocSdkLogger.log("create location strategy "
                + "loc type :" + (locType == 0?"wgs84":"gcj02")  + ", isInDegrade:" + isInDegrade);

        if(isInDegrade) {
            return new DegradeStrategy(context);
        } else {
            return new NetworkLocator(context);
        }
    }
}
