/*
 * Runs FileDownloadManager against a JDK HttpServer on loopback that serves a short text body only
 * at /doc.txt and answers 404 for any other path. Entries are added straight to the manager's
 * entries list and start2 runs them. The listener appends each callback to an event list, and in
 * the first test any terminal callback (remaining, complete or error) releases a latch. The test
 * then checks that the file sits at its saved path and the temp file is gone. It also expects
 * finished and failed to hold one entry each, the last event to be "remaining 1", and the executor
 * shut down. The second test checks that an empty list reports complete before start2 returns.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloads: each file is fetched through its temp file; a missing one is counted as left over. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadManagerTest {

    /**
     * Fresh directory per test, deleted afterwards, so saved and temp paths never collide between
     * runs.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private HttpServer server;

    /**
     * Stops the server without delay; the null check covers the empty-list test, which never
     * creates one.
     */
    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void savedFileIsMovedInPlaceAndFailureIsReportedAsRemaining() throws Exception {
        byte[] body = "chapter one".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/doc.txt");
            // For 404 the length -1 means no body is sent; for 200 the exact body length is
            // declared before writing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing the exchange ends the response in both branches.
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        List<String> events = new ArrayList<>();
        // Count 1: the first terminal callback releases the wait; any later countDown leaves it at
        // zero.
        CountDownLatch done = new CountDownLatch(1);
        FileDownloadManager manager = new FileDownloadManager(new FileDownloadListener() {
            public void onProgress(long currentBytes) { }
            public void onEntryFinished() { }
            public void onRemaining(int failed) { events.add("remaining " + failed); done.countDown(); }
            public void onComplete() { events.add("complete"); done.countDown(); }
            public void onError(String e) { events.add("error " + e); done.countDown(); }
            public void onEntrySucceeded(DownloadEntry entry) { events.add("ok " + entry.file.getName()); }
            public void onEntryFailed(DownloadEntry entry) { events.add("failed " + entry.file.getName()); }
        });
        File saved = new File(dir.getRoot(), "docs/doc.txt");
        File temp = new File(dir.getRoot(), "tmp/doc.txt.part");
        // This entry has a temp file; the later assertions expect the bytes at saved and nothing
        // left at the temp path.
        manager.entries.add(new DownloadEntry(base + "/doc.txt", saved, temp));
        // Null temp file and a path the server answers 404 for; this entry is expected in failed
        // and reported through onRemaining(1).
        manager.entries.add(new DownloadEntry(base + "/gone.txt", new File(dir.getRoot(), "docs/gone.txt"), null));

        manager.start2();

        // Waits up to 20 seconds for the background run; false means no terminal callback arrived.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertArrayEqualsText("chapter one", saved);
        assertFalse(temp.exists());
        assertEquals(1, manager.finished.size());
        assertEquals(1, manager.failed.size());
        // With one entry failed, the run must end with remaining 1 rather than complete.
        assertTrue(events.toString(), events.get(events.size() - 1).equals("remaining 1"));
        // Each entry gets its own callback, the last one too, and the pool ends with the run.
        assertTrue(events.toString(), events.contains("ok doc.txt") && events.contains("failed gone.txt"));
        assertTrue(manager.executor.isShutdown());
    }

    @Test
    public void emptyListCompletesAtOnce() {
        List<String> events = new ArrayList<>();
        FileDownloadManager manager = new FileDownloadManager(new FileDownloadListener() {
            public void onProgress(long currentBytes) { }
            public void onEntryFinished() { }
            public void onRemaining(int failed) { }
            public void onComplete() { events.add("complete"); }
            public void onError(String e) { }
            public void onEntrySucceeded(DownloadEntry entry) { }
            public void onEntryFailed(DownloadEntry entry) { }
        });
        manager.start2();
        // Checked right after start2 with no latch, so with no entries onComplete must already
        // have run on the calling thread.
        assertEquals("[complete]", events.toString());
    }

    /**
     * Checks existence first so a missing file fails as an assertion rather than as an exception
     * from reading.
     */
    private static void assertArrayEqualsText(String expected, File file) throws Exception {
        assertTrue(file.exists());
        assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
