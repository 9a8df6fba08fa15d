/*
 * Chooses which map vendor SDK to use from the host app's package name, which is read through the
 * application context, and exposes a few feature switches backed by Apollo toggles. selectVendor
 * checks the package against a fixed chain of exact matches, some of them gated by a toggle, then
 * a substring rule. If nothing matches, it honours the caller's vendor and falls back to DIDI. The
 * other static methods each read one toggle or return a constant, and they share no state beyond
 * the name constants.
 */
package com.didi.common.mapvendor;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;
import com.didichuxing.security.safecollector.DeviceInfo;

public class MapVendorSelector {
    private static final String DIDI = "didi";
    private static final String TENCENT = "tencent";

    /**
     * These strings are the Apollo keys that are looked up at runtime, so renaming one changes
     * which remote switch the code reads.
     */
    private static final String PSGER_NEW_MAPTYPE_TOGGLE = "didimap_android_psger_new_maptype_toggle";
    private static final String NEW_MAP_TYPE_TOGGLE = "didimap_android_new_map_type_toggle";
    private static final String MAP_TYPE_TOGGLE = "didimap_android_map_type_toggle";
    private static final String MAP_TYPE = "map_type";

    /**
     * Packages are compared with equals, so every variant package needs its own constant, except
     * names containing "didiglobal", which selectVendor catches by substring.
     */
    private static final String PSNGER_PACKAGE = "com.sdu.didi.psnger";
    private static final String GSUI_PACKAGE = "com.sdu.didi.gsui";

    private static final String PASSENGER_MAPTYPE_TOGGLE = "didimap_android_passenger_maptype_toggle";
    private static final String DIDIGLOBAL_DRIVER_PACKAGE = "com.didiglobal.driver";
    private static final String DIDIGLOBAL_DRIVER_AU_PACKAGE = "com.didiglobal.driver.au";
    private static final String GSUI_JP_PACKAGE = "com.sdu.didi.gsui.jp";
    private static final String GSUI_HK_PACKAGE = "com.sdu.didi.gsui.hk";
    private static final String DIDIGLOBAL = "didiglobal";

    // demo
    private static final String MAPROUTER_DEMO_PACKAGE = "com.didichuxing.map.maprouter.demo";
    private static final String MAPROUTER_DEMO_TW_PACKAGE = "com.didichuxing.map.maprouter.demo.tw";
    private static final String MAPROUTER_DEMO_JP_PACKAGE = "com.didichuxing.map.maprouter.demo.jp";
    private static final String MAPROUTER_DEMO_HK_PACKAGE = "com.didichuxing.map.maprouter.demo.hk";
    private static final String MAPROUTER_DEMO_GLOBAL_PACKAGE = "com.didichuxing.map.maprouter.demo.global";

    private static final String PROVIDER_PACKAGE = "com.didichuxing.provider";
    private static final String SOFA_DRIVER_DIDI_MAP = "sofa_driver_didi_map";

    private static final String APP99_PAX_PACKAGE = "com.app99.pax";
    private static final String APP99_DRIVER_PACKAGE = "com.app99.driver";

    private static final String GSUI_TW_PACKAGE = "com.sdu.didi.gsui.tw";

    // HWI
    private static final String HWI_NAVI_FEATURE_TOGGLE = "didimap_android_hwi_navi_feature_toggle";
    private static final String NAVI_FEATURE_KEY = "NAVI_FEATURE";
    private static final String HWI_NAVI_BOBAO_TOGGLE = "didimap_android_hwi_navi_bobao_toggle";

    private static final String HAWAII_GOOGLE_TILE_TOGGLE = "hawaii_show_google_tile_toggle";

    private static final String SHARETRACK_PACKAGE = "com.didi.sharetrack";

    /**
     * 选择使用那个地图厂商sdk
     *
     * @param vendor 业务层指定地厂商sdk
     * @param ctx    context
     * @return 返回sdk厂商类型，如果在此函数中没有指定，以业务层指定为准
     */
    public static MapVendor selectVendor(MapVendor vendor, Context ctx) {
        // A null context or application context gives an empty name, which matches no branch below
        // and does not contain "didiglobal". The result then falls to the final return: the
        // caller's vendor, or DIDI if that is null.
        String packageName = (ctx == null || ctx.getApplicationContext() == null) ?
                "" : DeviceInfo.getPackageName(ctx.getApplicationContext());
        // For this package the vendor argument is ignored and only the toggle decides: TENCENT
        // when it is allowed, DIDI otherwise.
        if (packageName.equals(GSUI_PACKAGE)) {
            // 使用腾讯地图vendor
            if (Apollo.getToggle(NEW_MAP_TYPE_TOGGLE).allow()) {
                return MapVendor.TENCENT;
            } else {
                return MapVendor.DIDI;
            }
        } else if (packageName.equals(PSNGER_PACKAGE)) {
            // 乘客端
            if (vendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            } else if (vendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            } else {
                return MapVendor.DIDI;
            }
        } else if (PROVIDER_PACKAGE.equals(packageName)) {
            // With this toggle off the branch has no return, so control reaches the final return
            // and the caller's vendor is used.
            if (Apollo.getToggle(SOFA_DRIVER_DIDI_MAP).allow()) {
                return MapVendor.DIDI;
            }
        } else if (APP99_PAX_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (APP99_DRIVER_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (GSUI_TW_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        }

        // MapRouter Demo
        else if (MAPROUTER_DEMO_PACKAGE.equals(packageName)) {
            return MapVendor.DIDI;
        } else if (GSUI_JP_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (GSUI_HK_PACKAGE.equals(packageName)) {
            return MapVendor.DIDI;
        } else if (MAPROUTER_DEMO_PACKAGE.equals(packageName)) {
            return MapVendor.DIDI;
        } else if (MAPROUTER_DEMO_TW_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (MAPROUTER_DEMO_JP_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (MAPROUTER_DEMO_HK_PACKAGE.equals(packageName)) {
            return MapVendor.DIDI;
        }
        // didiglobal driver package name
        else if (DIDIGLOBAL_DRIVER_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (MAPROUTER_DEMO_GLOBAL_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (DIDIGLOBAL_DRIVER_AU_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (packageName.contains(DIDIGLOBAL)) {
            return MapVendor.GOOGLE;
        } else if (SHARETRACK_PACKAGE.equals(packageName)) {
            return MapVendor.DIDI;
        }
        // 其余情况以业务层指定为准，未指定时默认DIDI
        return vendor == null ? MapVendor.DIDI : vendor;
    }

    /**
     * 是否打开了地图类型开关
     */
    public static boolean isMapTypeToggleEnabled() {
        // Each call queries Apollo again; nothing is cached here.
        return Apollo.getToggle(MAP_TYPE_TOGGLE).allow();
    }

    /**
     * 获取HWI导航特性配置，开关未打开时返回空串
     *
     * @return 导航特性配置
     */
    public static String getNaviFeature() {
        // The toggle is fetched once and reused, so the allow check and the parameter read come
        // from the same Toggle object.
        Toggle toggle = Apollo.getToggle(HWI_NAVI_FEATURE_TOGGLE);
        if (toggle.allow()) {
            // An empty string is given as the fallback for a missing key.
            return toggle.getExperiment().getParam(NAVI_FEATURE_KEY, "");
        }
        // A disabled toggle and a missing key both yield an empty string, so callers cannot tell
        // the two apart.
        return "";
    }

    /**
     * 始终返回 true
     */

    public static boolean isAlwaysEnabled() {
        return true;

    }

    /**
     * 乘客端是否展示google底图
     * @param ctx context
     * @return 是否展示
     */
    public static boolean shouldShowGoogleTile(Context ctx){
        if(ctx == null){
            return false;
        }
        String packageName = (ctx == null || ctx.getApplicationContext() == null) ?
                "" : DeviceInfo.getPackageName(ctx.getApplicationContext());
        // Only the passenger package can get true, and only when the toggle allows it; every other
        // package, and a null context, gets false.
        if(packageName.equals(PSNGER_PACKAGE)) {
            return Apollo.getToggle(HAWAII_GOOGLE_TILE_TOGGLE, true).allow();
        }
        return false;
    }
}
