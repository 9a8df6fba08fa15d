/*
 * Gives the SDK named threads, each a lazily created singleton dispatcher whose HandlerThread is
 * started by start, by getLooper or by the first post. The main-thread dispatcher wraps the main
 * Looper instead of starting a thread. stop quits the thread and clears the handler, and a later
 * post or getLooper starts a fresh thread, so posting works both before start and after stop.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's threads: the SDK thread (getInstance), a worker, a network and an upload thread, and a poster to the
 * main thread. Each is a HandlerThread started on first use.
 */
public class ThreadDispatcher {
    private static volatile ThreadDispatcher instance, worker, network, upload, main;
    private final String name;
    private final boolean onMain;
    private HandlerThread thread;
    private volatile Handler handler;

    private ThreadDispatcher(String name, boolean onMain) {
        this.name = name;
        this.onMain = onMain;
    }

    public static synchronized ThreadDispatcher getInstance() {
        if (instance == null) instance = new ThreadDispatcher("LocSdk", false);
        return instance;
    }

    /**
     * Unlike getInstance this creates nothing, so it returns null until getInstance has run.
     */
    public static ThreadDispatcher peekInstance() { return instance; }

    public static synchronized ThreadDispatcher getWorkerThread() {
        if (worker == null) worker = new ThreadDispatcher("LocSdkWorker", false);
        return worker;
    }

    public static synchronized ThreadDispatcher getNetworkThread() {
        if (network == null) network = new ThreadDispatcher("LocSdkNet", false);
        return network;
    }

    public static synchronized ThreadDispatcher getUploadExecutor() {
        if (upload == null) upload = new ThreadDispatcher("LocSdkUpload", false);
        return upload;
    }

    public static ThreadDispatcher getExecutor() { return getNetworkThread(); }

    public static synchronized ThreadDispatcher getMainThread() {
        if (main == null) main = new ThreadDispatcher("main", true);
        return main;
    }

    public synchronized void start() {
        // Returns early while a handler exists and, off the main thread, its thread is still
        // alive; a thread that has died is replaced by a new HandlerThread.
        if (handler != null && (onMain || thread.isAlive())) return;
        if (onMain) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void stop() {
        // quitSafely lets messages that are already due run, while delayed ones are dropped.
        if (thread != null) thread.quitSafely();
        thread = null;
        handler = null;
    }

    public boolean isStarted() { return handler != null; }

    public boolean isAvailable() { return isStarted(); }

    /** True when the calling thread is this dispatcher's thread. */
    public boolean isMainThread() {
        Handler h = handler;
        return h != null && h.getLooper() == Looper.myLooper();
    }

    public Looper getLooper() {
        start();
        return handler.getLooper();
    }

    public void post(Runnable r) { postDelayed(r, 0); }

    public void execute(Runnable r) { post(r); }

    public void postDelayed(Runnable r, long delayMs) {
        // The field is read once; a null handler, or one whose looper thread has ended, makes
        // start build a new one before posting.
        Handler h = handler;
        if (h == null || !h.getLooper().getThread().isAlive()) {
            start();
            h = handler;
        }
        h.postDelayed(r, delayMs);
    }

    public void remove(Runnable r) {
        Handler h = handler;
        if (h != null) h.removeCallbacks(r);
    }
}
