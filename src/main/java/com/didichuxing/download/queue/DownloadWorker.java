/*
 * Runs downloads on its own thread, taking tasks from a PriorityBlockingQueue shared with other
 * workers, so the earliest task of the highest priority goes next. Each task gets one attempt plus
 * up to maxRetries retries. An attempt streams the body into a .tmp file beside the target,
 * reports progress, checks the md5 when one is given, and renames the file into place. States go
 * to the task's listener and the final outcome goes to the shared DownloadCallback.
 */
package com.didichuxing.download.queue;

import android.content.Context;

import com.didichuxing.download.core.callback.DownloadCallback;
import com.didichuxing.upgrade.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.PriorityBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Takes tasks from the shared queue and downloads them: progress, md5 check, retries. */
class DownloadWorker extends Thread {
    private static final String TAG = "UpgradeSDK_Worker";
    /**
     * One OkHttp client is shared by all workers.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final PriorityBlockingQueue<DownloadTask> queue;
    private final DownloadManager.Observer observer;
    private final DownloadCallback callback;
    private volatile boolean quit;

    DownloadWorker(PriorityBlockingQueue<DownloadTask> queue, DownloadManager.Observer observer, int index,
                   DownloadCallback callback, Context context) {
        super("download-worker-" + index);
        this.queue = queue;
        this.observer = observer;
        this.callback = callback;
    }

    void quit() {
        quit = true;
        // The interrupt wakes a worker blocked in take, so the loop sees quit and ends.
        interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            DownloadTask task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit set just goes back to waiting.
                continue;
            }
            if (!task.isCancelled()) {
                process(task);
            }
        }
    }

    private void process(DownloadTask task) {
        DownloadListener listener = task.getListener();
        listener.onStart();
        // With maxRetries 2 the attempts are 0, 1 and 2, and a third failure reports STATE_FAILED;
        // retries start at once and download again from byte 0.
        for (int attempt = 0; ; attempt++) {
            try {
                fetch(task, listener);
                // fetch returns normally when cancelled mid-stream, so this check stops a
                // cancelled task from being reported complete.
                if (task.isCancelled()) return;
                listener.onStateChanged(DownloadListener.STATE_COMPLETED);
                listener.onComplete(task.file);
                if (callback != null) callback.onSuccess(task.url, task.file);
                return;
            } catch (IOException e) {
                // A cancelled task ends silently, because its cancel already reported
                // STATE_CANCELLED.
                if (task.isCancelled()) return;
                LogUtils.log(TAG, "attempt " + attempt + " of " + task + " failed: " + e);
                if (attempt < task.maxRetries) {
                    listener.onStateChanged(DownloadListener.STATE_RETRYING);
                    continue;
                }
                listener.onStateChanged(DownloadListener.STATE_FAILED);
                listener.onError(e, DownloadListener.STATE_FAILED);
                if (callback != null) callback.onFail(task.url, DownloadListener.STATE_FAILED, e);
                return;
            }
        }
    }

    private void fetch(DownloadTask task, DownloadListener listener) throws IOException {
        listener.onStateChanged(DownloadListener.STATE_CONNECTING);
        File tmp = new File(task.file.getPath() + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(task.url).build()).execute()) {
            // Any non-2xx status counts as a failed attempt and is retried in the same way as a
            // network error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            DownloadTask.Progress progress = task.getProgress();
            // contentLength is -1 when the server sends no length, and the observer receives that
            // value.
            progress.totalBytes = response.body().contentLength();
            progress.currentBytes = 0;
            listener.onStateChanged(DownloadListener.STATE_DOWNLOADING);
            File dir = task.file.getParentFile();
            // The directory is created first because the .tmp file sits beside the target.
            if (dir != null) dir.mkdirs();
            // FileOutputStream truncates the file, so a retry overwrites whatever a failed attempt
            // left.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (task.isCancelled()) {
                        tmp.delete();
                        return;
                    }
                    out.write(buf, 0, n);
                    progress.currentBytes += n;
                    if (observer != null) observer.onProgress(task, progress.currentBytes, progress.totalBytes);
                }
            }
        }
        if (task.md5 != null) {
            listener.onStateChanged(DownloadListener.STATE_VERIFYING);
            // md5() yields lowercase hex, so the expected value may be in either case; a mismatch
            // deletes the file and fails the attempt.
            if (!task.md5.equalsIgnoreCase(md5(tmp))) {
                tmp.delete();
                throw new IOException("md5 mismatch");
            }
        }
        if (!tmp.renameTo(task.file)) {
            throw new IOException("cannot move to " + task.file);
        }
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) digest.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two hex digits, so a byte of -1 gives "ff" and the 16-byte digest
            // gives 32 characters.
            for (byte b : digest.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
