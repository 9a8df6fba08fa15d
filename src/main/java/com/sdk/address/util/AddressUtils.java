/*
 * Static helpers for the address screens: showing and hiding the soft keyboard, a one-second click
 * debounce, dp and pixel conversion, screen and network checks, and conversions between city and
 * POI records. The list helpers scan selection pairs for the first departure or destination entry
 * that has a POI attached. isFastClick is the only method that keeps state, and its last accepted
 * click time is shared by every caller in the process.
 */
package com.sdk.address.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peltelin.driver.util.ServiceUtil;
import com.sdk.address.R;
import com.sdk.address.fastframe.AddressListUtils;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class AddressUtils {

    /**
     * Uses the view's window token, so the view must be attached to a window for the keyboard to
     * be hidden; null context or view returns without doing anything.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ServiceUtil.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    public static void showKeyboard(Context context, EditText etext) {
        if (context == null || etext == null) {
            return;
        }
        // The field is made focused with a visible cursor before showSoftInput, because the input
        // method shows the keyboard for the view that holds focus.
        etext.setCursorVisible(true);
        etext.requestFocus();
        InputMethodManager imm = (InputMethodManager) ServiceUtil.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etext, 0);
    }

    /**
     * One timestamp for the whole process, so a click on any screen counts toward the debounce of
     * every other screen.
     */
    private static long lastClickTime;

    /**
     * Returns false and records the time when more than 1000 ms have passed since the last
     * accepted click; otherwise returns true without updating, so rejected clicks do not extend
     * the window. Example: accepted at 5000, a click at 5600 returns true, one at 6200 returns
     * false and becomes the new reference.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return false;
        } else {
            return true;
        }
    }


    /**
     * 根据手机的分辨率从dp的单位转成为px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, e.g. 5
        // dp at density 1.5 is 7.5, plus 0.5 gives 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从px(像素)的单位转成为dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates without rounding, so the two conversions do not round-trip: 10 px at density
        // 1.5 gives 6 dp, and 6 dp converts back to 9 px.
        return (int) (pxValue / scale);
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) ServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Both limits are strict and use the current orientation's pixel sizes, so exactly 1000 by
        // 750 is not large and the result can change when the device rotates.
        if (outMetrics.heightPixels > 1000 && outMetrics.widthPixels > 750) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkError(Throwable tr) {
        // Only the throwable's own class is checked, including subclasses of the three types; a
        // network exception wrapped as the cause of another exception is not detected.
        if (tr != null &&
                (tr instanceof ConnectException
                        || tr instanceof SocketTimeoutException
                        || tr instanceof UnknownHostException)) {

            return true;
        }
        return false;
    }

    /**
     * Removes the last character when it matches the city suffix string resource and the text has
     * at least three characters. For example a three-character name ending in the suffix becomes
     * two characters, while a two-character name keeps its suffix. Null or empty input returns an
     * empty string; context is only used when input is non-empty.
     */
    public static String trimCitySuffix(Context context, CharSequence input) {
        if (!TextUtils.isEmpty(input)) {
            // The last character is taken as a one-character sequence, so the resource string must
            // be exactly one character long to ever match.
            CharSequence matchKey = input.subSequence(input.length() - 1, input.length());
            if (context.getResources().getString(R.string.poi_one_address_city).equals(matchKey)
                    && input.length() > 2 ) {
                input = input.subSequence(0, input.length() - 1);
            }
            return input.toString();

        }
        return "";
    }


    public static boolean isSameCity(RpcCity c1, RpcCity c2) {
        if (c1 != null && c2 != null) {
            // Requires c1.name to be non-null; a null c2.name makes the name test false. Two nulls
            // count as the same city, one null as different.
            return (c1.cityId == c2.cityId) && c1.name.equalsIgnoreCase(c2.name);
        } else if (c1 == null && c2 == null) {
            return true;
        }
        return false;
    }


    /**
     * Null city gives null. Only city name, id and coordinates are filled, and the name goes
     * through trimCitySuffix, so it may lose its last character.
     */
    public static RpcPoiBaseInfo cityToPoiBaseInfo(RpcCity rpcCity, Context context) {
        RpcPoiBaseInfo poi = null;
        if (rpcCity != null) {
            poi = new RpcPoiBaseInfo();
            poi.city_name = trimCitySuffix(context, rpcCity.name);
            poi.city_id = rpcCity.cityId;
            poi.lat = rpcCity.lat;
            poi.lng = rpcCity.lng;
        }
        return poi;
    }


    public static RpcCity poiBaseInfoToCity(RpcPoiBaseInfo rpcPoi) {
        // rpcPoi must be non-null; an empty city name or a city id of 0 is treated as no city and
        // returns null.
        if (TextUtils.isEmpty(rpcPoi.city_name) || rpcPoi.city_id == 0) {
            return null;
        }
        RpcCity rpcCity = new RpcCity();
        rpcCity.cityId = rpcPoi.city_id;
        rpcCity.name = rpcPoi.city_name;
        // Coordinates are narrowed from the POI's values to float, so the city keeps less
        // precision than the source.
        rpcCity.lat = (float) rpcPoi.lat;
        rpcCity.lng = (float) rpcPoi.lng;
        return rpcCity;
    }
    /**
     * The body is empty, yet callers still evaluate their arguments, such as the string
     * concatenation in isScreenOn.
     */
    public static void logDebug(String tag, String msg) {
    }


    /**
     * 是否包含终点（addressType为2）
     */
    public static boolean hasDestinationPoint(ArrayList<PoiSelectPointPair> dataPairs) {
        // Stops at the first destination pair that also has a POI; null entries are skipped, but
        // the list itself must be non-null.
        boolean hasDestination = false;
        for (int i = 0; i < dataPairs.size(); i++) {
            PoiSelectPointPair poiSelectPointPair = dataPairs.get(i);
            if (poiSelectPointPair != null && poiSelectPointPair.addressType == PoiSelectParam.ADDRESS_TYPE_DESTINATION && poiSelectPointPair.rpcPoi != null) {
                hasDestination = true;
                break;
            }
        }
        return hasDestination;
    }


    /**
     * 找到起点（addressType为1）
     */
    public static PoiSelectPointPair findStartPoint(ArrayList<PoiSelectPointPair> dataPairs) {
        // Returns the first departure pair with a POI, or null if there is none; the list must be
        // non-null.
        PoiSelectPointPair matchPoiSelectPointPair = null;
        for (int i = 0; i < dataPairs.size(); i++) {
            PoiSelectPointPair poiSelectPointPair = dataPairs.get(i);
            if (poiSelectPointPair != null && poiSelectPointPair.addressType == PoiSelectParam.ADDRESS_TYPE_DEPARTURE && poiSelectPointPair.rpcPoi != null) {
                matchPoiSelectPointPair = poiSelectPointPair;
                break;
            }
        }
        return matchPoiSelectPointPair;
    }


    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) ServiceUtil.getSystemService(context, Context.POWER_SERVICE);
        logDebug("devtag", "powerManager.isScreenOn()==" + powerManager.isScreenOn());
        return powerManager.isScreenOn();
    }


    public static String getEntrancePageName(PoiSelectParam param) {
        String entrancePageName = param.confirmEntrancePage;
        // Types 1 to 4 replace the page name with a fixed string, e.g. type 3 gives "orderblock";
        // any other value returns param.confirmEntrancePage unchanged, which may itself be null.
        switch (param.entranceDepartureConfirmPageType) {
            case 1:
                entrancePageName = "startdestination";
                break;
            case 3:
                entrancePageName = "orderblock";
                break;
            case 2:
                entrancePageName = "checkpage";
                break;
            case 4:
                entrancePageName = "airportpage";
                break;
            default:
                break;
        }
        return entrancePageName;
    }

    public static String joinWayPoints(ArrayList<WayPointDataPair> wayPoints) {
        StringBuilder sb = new StringBuilder();
        if (!AddressListUtils.isEmptyList(wayPoints)) {
            for (WayPointDataPair wayPointDataPair : wayPoints) {
                if (wayPointDataPair != null) {
                    // Each non-null way point is wrapped in dashes on both sides, so neighbouring
                    // entries are separated by sixteen dashes; null entries add nothing.
                    sb.append("--------");
                    sb.append(wayPointDataPair.toString());
                    sb.append("--------");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 检测是否有无分组的城市
     */
    public static boolean hasCityWithoutGroup(ArrayList<RpcCity> cities) {
        if (AddressListUtils.isEmptyList(cities)) {
            return false;
        }
        boolean hasCityWithoutGroup = false;
        for (RpcCity city : cities) {
            // Stops at the first city whose group is null or empty; the entries themselves must be
            // non-null.
            if (TextUtils.isEmpty(city.group)) {
                hasCityWithoutGroup = true;
                break;
            }
        }
        return hasCityWithoutGroup;
    }
}
