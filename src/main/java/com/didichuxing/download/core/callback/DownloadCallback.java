package com.didichuxing.download.core.callback;

import java.io.File;

/** The host's callback for every download of a DownloadManager. */
public interface DownloadCallback {
    void onSuccess(String url, File file);

    void onFail(String url, int state, Throwable error);
}
