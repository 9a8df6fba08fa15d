/*
 * Robolectric tests of DownloadManager and DownloadQueue against a local MockWebServer. The
 * listener writes each event into a thread-safe list, with every state change written as "s" plus
 * its number. The callback adds the final outcome and opens a one-shot latch, so a test starts a
 * download, waits in awaitCallbacks(), then compares the event list, the file on disk and the byte
 * totals. Two tests drive a DownloadQueue directly after shutting down the manager built in setUp.
 */
package com.didichuxing.download.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.download.core.callback.DownloadCallback;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final byte[] apk = "APK-BYTES-0123456789".getBytes();
    /**
     * Copy-on-write list, because downloads report from worker threads while the test thread reads
     * the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * A count of one: each test waits for a single success or failure callback.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private DownloadManager manager;

    private final DownloadListener listener = new DownloadListener() {
        public void onStart() { events.add("start"); }
        public void onStateChanged(int state) { events.add("s" + state); }
        public void onComplete(File result) { events.add("complete"); }
        public void onError(Throwable t, int state) { events.add("error" + state); }
    };
    private final DownloadCallback callback = new DownloadCallback() {
        public void onSuccess(String url, File file) { events.add("cb-ok"); done.countDown(); }
        public void onFail(String url, int state, Throwable error) { events.add("cb-fail"); done.countDown(); }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        manager = new DownloadManager(RuntimeEnvironment.getApplication(), 1, null, callback);
    }

    @After
    public void tearDown() throws Exception {
        manager.shutdown();
        server.shutdown();
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Lower-case hex, two digits per byte, giving the 32-character digest the download is
        // checked against.
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private void awaitCallbacks() throws Exception {
        // Fails the test if neither callback arrives within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void downloadsVerifiesAndLeavesQueue() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        // The up directory does not exist yet, so the download has to create it.
        File target = new File(tmp.getRoot(), "up/app.apk");
        DownloadTask task = new DownloadTask(server.url("/app.apk").toString(), target, md5(apk), 0, 0, listener);

        assertTrue(manager.download(task));
        awaitCallbacks();

        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        // The exact order of listener events and state codes, ending with the success callback.
        assertEquals("[start, s2, s4, s7, s6, complete, cb-ok]", events.toString());
        assertEquals(apk.length, task.getProgress().currentBytes);
        // Zero once the finished task has left the queue.
        assertEquals(0, manager.getTotalBytes());
    }

    @Test
    public void wrongChecksumIsRetriedThenFails() throws Exception {
        // The first answer fails the checksum and the retry gets HTTP 500, so both attempts fail.
        server.enqueue(new MockResponse().setBody("tampered"));
        server.enqueue(new MockResponse().setResponseCode(500));
        File target = new File(tmp.getRoot(), "app.apk");
        manager.download(new DownloadTask(server.url("/app.apk").toString(), target, md5(apk), 0, 1, listener));
        awaitCallbacks();

        // Two requests: the first attempt and one retry.
        assertEquals(2, server.getRequestCount());
        assertTrue(events.toString(), events.containsAll(List.of("s8", "s9", "error9", "cb-fail")));
        assertFalse(events.contains("complete"));
        // No file is left behind after the failure.
        assertFalse(target.exists());
    }

    @Test
    public void duplicatesRefusedAndCancelledTasksSkipped() throws Exception {
        manager.shutdown();
        DownloadQueue queue = new DownloadQueue(1, null, callback, RuntimeEnvironment.getApplication());
        String url = server.url("/big.apk").toString();
        DownloadTask first = new DownloadTask(url, new File(tmp.getRoot(), "a"), null, 0, 0, listener);
        queue.enqueue(first);
        // The same URL counts as a duplicate even with another target file and no listener; a
        // different query string does not.
        assertTrue(queue.isDuplicate(new DownloadTask(url, new File(tmp.getRoot(), "b"), null, 0, 0, null)));
        assertFalse(queue.isDuplicate(new DownloadTask(url + "?v=2", new File(tmp.getRoot(), "c"), null, 0, 0, null)));

        queue.cancelAll();
        // cancelAll reports state 10 to the listener of the queued task.
        assertTrue(events.contains("s10"));
        queue.start();
        // With workers running for 300 ms, no request may reach the server, so the cancelled task
        // must be skipped.
        Thread.sleep(300);
        queue.stopWorkers();
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void tasksFinishingWhileTotalsAreSummed() throws Exception {
        manager.shutdown();
        DownloadQueue queue = new DownloadQueue(1, null, callback, RuntimeEnvironment.getApplication());
        // Ten rounds, each with a worker that 50 times enqueues 100 tasks and removes them again
        // while this thread keeps calling getTotalBytes. An exception thrown here while tasks come
        // and go fails the test.
        for (int round = 0; round < 10; round++) {
            Thread worker = new Thread(() -> {
                for (int k = 0; k < 50; k++) {
                    List<DownloadTask> batch = new ArrayList<>();
                    for (int i = 0; i < 100; i++) {
                        batch.add(new DownloadTask("https://h.test/" + i, tmp.getRoot(), null, 0, 0, listener));
                        queue.enqueue(batch.get(i));
                    }
                    batch.forEach(queue::removeTask);
                }
            });
            worker.start();
            while (worker.isAlive()) {
                queue.getTotalBytes();
            }
        }
        // Every task was removed, so the total is back to zero.
        assertEquals(0, queue.getTotalBytes());
    }
}
