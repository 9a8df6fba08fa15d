package com.didichuxing.download.queue;

import java.io.File;

public interface DownloadListener {
    /**
     * State codes passed to onStateChanged and onError run from 1 to 10.
     */
    int STATE_CREATED = 1;
    int STATE_CONNECTING = 2;
    int STATE_PAUSED = 3;
    int STATE_DOWNLOADING = 4;
    int STATE_WAITING = 5;
    int STATE_COMPLETED = 6;
    int STATE_VERIFYING = 7;
    int STATE_RETRYING = 8;
    int STATE_FAILED = 9;
    int STATE_CANCELLED = 10;

    void onStart();

    void onStateChanged(int state);

    void onComplete(File result);

    void onError(Throwable throwable, int state);

    /** The queue the task was enqueued in; the task's own listener removes the task from it when it ends. */
    default void attach(DownloadQueue queue) {
    }
}
