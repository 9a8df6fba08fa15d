/*
 * Lets the host receive a query text together with the current Activity and a return code.
 */
package com.sdk.poibase;

import android.app.Activity;

public interface SearchTextCallback {

    void onSearchText(String query, Activity activity, final int returnCode);
}
