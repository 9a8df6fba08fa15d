/*
 * Wraps one history entry: its favicon, title, and URL before and after redirects.
 */
package com.didi.onehybrid.api.wrapper;

import android.graphics.Bitmap;

public interface IWebHistoryItem extends IOriginEntity {
    Bitmap getFavicon();
    String getTitle();
    String getOriginalUrl();
    String getUrl();
}
