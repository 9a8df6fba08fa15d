package com.didichuxing.download.queue;

import android.content.Context;

import com.didichuxing.download.core.callback.DownloadCallback;

/** The download API: owns the queue and its workers. */
public class DownloadManager {

    /** Told of each task's progress. */
    public interface Observer {
        void onProgress(DownloadTask task, long currentBytes, long totalBytes);
    }

    private final DownloadQueue queue;

    public DownloadManager(Context context, int workerNum, Observer observer, DownloadCallback callback) {
        queue = new DownloadQueue(workerNum, observer, callback, context);
        queue.start();
    }

    /** Queues the task; false when the same download is already queued or running. */
    public synchronized boolean download(DownloadTask task) {
        if (queue.isDuplicate(task)) {
            return false;
        }
        queue.enqueue(task);
        return true;
    }

    public long getTotalBytes() {
        return queue.getTotalBytes();
    }

    public void cancelAll() {
        queue.cancelAll();
    }

    public void shutdown() {
        queue.stopWorkers();
    }
}
