/*
 * Wraps a resource request made by a page: its URL, method, headers, main-frame, redirect and
 * gesture flags, plus host and query helpers.
 */
package com.didi.onehybrid.api.wrapper;

import android.net.Uri;

import java.util.Map;

public interface IWebResourceRequest extends IOriginEntity {
    Uri getUrl();
    String getUrlHost();
    boolean isForMainFrame();
    boolean isRedirect();
    boolean hasGesture();
    String getMethod();
    Map<String, String> getRequestHeaders();
    Map<String, String> getRequestQuery();
}
