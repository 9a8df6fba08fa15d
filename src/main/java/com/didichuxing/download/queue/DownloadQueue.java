/*
 * Runs downloads on a fixed pool of worker threads that all share one priority queue of pending
 * tasks, while a synchronized set tracks each enqueued task for duplicate checks, byte totals and
 * cancellation. No workers exist until start() runs. enqueue() puts a task in both the queue and
 * the set, then hands the task's listener this queue so the task can later leave the set through
 * removeTask().
 */
package com.didichuxing.download.queue;

import android.content.Context;

import com.didichuxing.download.core.callback.DownloadCallback;
import com.didichuxing.upgrade.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

public class DownloadQueue {
    private static final String TAG = "UpgradeSDK_RequestQueue";
    /**
     * The initial capacity of 4 is only a starting size, since this queue grows without bound.
     */
    private PriorityBlockingQueue<DownloadTask> pendingQueue;
    private DownloadWorker[] workers;
    private Set<DownloadTask> tasks = Collections.synchronizedSet(new HashSet<>());
    private DownloadCallback callback;
    private DownloadManager.Observer observer;
    private Context context;

    DownloadQueue(int workerNum, DownloadManager.Observer observer,
                  DownloadCallback callback, Context context) {
        this.pendingQueue = new PriorityBlockingQueue<>(4);
        this.workers = new DownloadWorker[workerNum];
        this.callback = callback;
        this.observer = observer;
        this.context = context;
    }

    void start() {
        // Asks any workers from an earlier start() to quit before their slots are overwritten, so
        // a restart does not leave old threads unreferenced on the same queue.
        stopWorkers();
        for (int i = 0; i < this.workers.length; i++) {
            DownloadWorker worker = new DownloadWorker(this.pendingQueue, this.observer, i,
                    this.callback, this.context);
            this.workers[i] = worker;
            worker.start();
        }
    }

    void enqueue(DownloadTask download) {
        this.pendingQueue.add(download);
        this.tasks.add(download);
        download.getListener()
                .attach(this);// 监听下载状态
    }

    void stopWorkers() {
        for (DownloadWorker worker : this.workers) {
            if (worker != null) {
                worker.quit();
            }
        }
    }

    /**
     * 已存在相同的下载任务
     *
     * @return true 重复请求，false 无重复
     */
    boolean isDuplicate(DownloadTask request) {
        ArrayList<DownloadTask> tempList = new ArrayList<>(this.tasks);
        // 判断正在下载的任务是否已经存在
        for (DownloadTask task : tempList) {
            if (task == null) {
                continue;
            }
            // Matching is by suffix: a request keyed "dl/app.apk" counts as a duplicate of a
            // tracked task keyed "app.apk", but not the other way round.
            if (request.getKey().endsWith(task.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从队列中移除Task
     */
    void removeTask(DownloadTask request) {
        synchronized (tasks) {
            // Only the tracked set changes here, and the pending queue is left as it is; the log
            // records whether the task was present.
            LogUtils.log(TAG, "移除下载任务" + tasks.remove(request) + " " + request);
        }
    }

    long getTotalBytes() {
        int size = tasks.size();
        // With no tasks the total is 0, returned before the set is copied.
        if (size == 0) {
            return 0;
        }
        long result = 0;
        // Sums totalBytes over a snapshot of the non-null tasks, so tasks of 100 and 250 bytes
        // give 350.
        synchronized (tasks) {
            ArrayList<DownloadTask> tempList = new ArrayList<>(this.tasks);
            for (DownloadTask download : tempList) {
                if (download != null) {
                    result += download.getProgress().totalBytes;
                }
            }
        }
        return result;
    }

    void cancelAll() {
        int size = tasks.size();
        LogUtils.log(TAG, "取消" + size + "个下载任务");
        // Cancels from a snapshot so the loop is unaffected if cancelling removes tasks from the
        // set; clear() then empties the set either way.
        ArrayList<DownloadTask> tempList = new ArrayList<>(this.tasks);
        for (DownloadTask request : tempList) {
            request.cancel();
        }
        tasks.clear();
    }
}
