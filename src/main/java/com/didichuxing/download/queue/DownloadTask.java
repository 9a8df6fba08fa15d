/*
 * Describes one download and orders it in the priority queue that workers take from. The worker
 * writes its Progress and observers read it; cancel only raises a flag that workers check. Every
 * state goes through the inner Notifier. It forwards each state to the caller's listener and, once
 * a queue is attached, takes the task off that queue on cancel, completion or error.
 */
package com.didichuxing.download.queue;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/** One download: url, target file, optional md5, priority (higher first, then first come). */
public class DownloadTask implements Comparable<DownloadTask> {
    private static final AtomicLong SEQ = new AtomicLong();

    /** Bytes known and done so far. */
    public static class Progress {
        public volatile long totalBytes;
        public volatile long currentBytes;
    }

    final String url;
    final File file;
    final String md5;
    final int maxRetries;
    private final int priority;
    /**
     * This number is unique and rises with each task created; it breaks priority ties, so two
     * tasks never compare as equal.
     */
    private final long seq = SEQ.incrementAndGet();
    private final Progress progress = new Progress();
    private final Notifier listener;
    private volatile boolean cancelled;

    public DownloadTask(String url, File file, String md5, int priority, int maxRetries, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.md5 = md5;
        this.priority = priority;
        this.maxRetries = maxRetries;
        this.listener = new Notifier(listener);
    }

    public String getKey() {
        return url;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public Progress getProgress() {
        return progress;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // The flag is set before listeners hear of the cancel, so they already see it; a second
        // call notifies again.
        cancelled = true;
        listener.onStateChanged(DownloadListener.STATE_CANCELLED);
    }

    @Override
    public int compareTo(DownloadTask o) {
        // Higher priority sorts first, so priority 3 comes before priority 1; at equal priority
        // the task with the lower sequence number, the one created earlier, comes first.
        if (priority != o.priority) return Integer.compare(o.priority, priority);
        return Long.compare(seq, o.seq);
    }

    @Override
    public String toString() {
        return "DownloadTask{" + url + " -> " + file + "}";
    }

    /** Passes the states on to the caller's listener and takes the task off its queue when it ends. */
    private class Notifier implements DownloadListener {
        private final DownloadListener target;
        private volatile DownloadQueue queue;

        Notifier(DownloadListener target) {
            this.target = target;
        }

        @Override
        public void attach(DownloadQueue queue) {
            this.queue = queue;
        }

        /**
         * Before attach the queue is null, so nothing is removed.
         */
        private void finish() {
            DownloadQueue q = queue;
            if (q != null) q.removeTask(DownloadTask.this);
        }

        @Override
        public void onStart() {
            if (target != null) target.onStart();
        }

        @Override
        public void onStateChanged(int state) {
            if (target != null) target.onStateChanged(state);
            if (state == STATE_CANCELLED) finish();
        }

        @Override
        public void onComplete(File result) {
            // The task is removed before the caller is told, so the caller's handler already finds
            // it off the queue.
            finish();
            if (target != null) target.onComplete(result);
        }

        @Override
        public void onError(Throwable throwable, int state) {
            finish();
            if (target != null) target.onError(throwable, state);
        }
    }
}
