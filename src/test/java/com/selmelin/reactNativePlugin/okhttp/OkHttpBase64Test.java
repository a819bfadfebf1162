/*
 * Drives OkHttpBase64 against a LocalServer and checks the map it resolves its promise with. Each
 * test goes through the getFileBase64 helper. The helper builds a fresh downloader, passes it the
 * URLs and blocks in Await.until until the promise has resolved. The server's recorded paths and
 * headers then show which requests were made and in what order. JUnit creates a new instance for
 * each test, so every test gets its own server, activity and resolved slot, and tearDown closes
 * that server.
 */
package com.selmelin.reactNativePlugin.okhttp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** OkHttpBase64 as getFileBase64 sets it up, without the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpBase64Test {
    private final LocalServer server;
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * The promise's resolve callback sets this and Await.until polls it. The AtomicReference keeps
     * the write visible if resolve runs on the downloader's thread.
     */
    private final AtomicReference<ReadableMap> resolved = new AtomicReference<>();

    public OkHttpBase64Test() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Each call makes a new OkHttpBase64, so settings from an earlier test cannot carry over. A
     * rejection throws AssertionError wherever reject is called. The helper returns only once
     * resolve has stored a map.
     */
    private ReadableMap getFileBase64(String... urls) {
        OkHttpBase64 util = new OkHttpBase64();
        util.init();
        util.setShowLoading(false);
        util.setToken("t0ken");
        util.setPromise(new PromiseImpl(args -> resolved.set((ReadableMap) args[0]), args -> {
            throw new AssertionError("rejected");
        }));
        util.setActivity(activity);
        util.setSavePath(new File(activity.getFilesDir(), "base64").getPath());
        util.down(new ArrayList<>(Arrays.asList(urls)));
        Await.until("the promise", () -> resolved.get() != null);
        return resolved.get();
    }

    @Test
    public void resolvesWithTheBase64OfEveryDownloadedFile() {
        byte[] first = "first file".getBytes(UTF_8);
        byte[] second = "second".getBytes(UTF_8);

        ReadableMap result = getFileBase64(server.put("/1", first), server.put("/2", second));

        assertTrue(result.getBoolean("result"));
        // basearray holds one Base64 string per URL, in the order the URLs were given. data
        // carries only the last file's string, here the second.
        assertEquals(Arrays.asList(Base64.encodeToString(first, Base64.DEFAULT), Base64.encodeToString(second, Base64.DEFAULT)),
                result.getArray("basearray").toArrayList());
        assertEquals(Base64.encodeToString(second, Base64.DEFAULT), result.getString("data"));
        // The flag is clear again after a successful batch, so a following batch is not blocked.
        assertFalse(OkHttpBase64.IS_DOWNLOAD_BASE64);
        // Indexes 0 and 2 are the two downloads, because each download is followed by its name
        // request, as the next test's path list shows. Both downloads carry the token.
        assertEquals(Arrays.asList("t0ken", "t0ken"), Arrays.asList(server.requestHeaders.get(0).get("X-auth-token").get(0),
                server.requestHeaders.get(2).get("X-auth-token").get(0)));
    }

    @Test
    public void aDownloadSlowerThanASecondKeepsItsOwnUrlAndFileName() throws Exception {
        byte[] first = "first file".getBytes(UTF_8);
        // Holding /1 for 1.5 s makes its download outlast a second. The assertions then require
        // that /1's name request still follows it directly and that its bytes land in 1.txt, not
        // in 2.txt.
        server.delay("/1", 1500);

        getFileBase64(server.put("/1", first, "Content-Disposition", "attachment; filename=1.txt"),
                server.put("/2", "second".getBytes(UTF_8), "Content-Disposition", "attachment; filename=2.txt"));

        assertEquals(Arrays.asList("/1", "/1", "/2", "/2"), server.requestPaths);   // each download, then its name
        assertArrayEquals(first, Files.readAllBytes(new File(activity.getFilesDir(), "base64/1.txt").toPath()));
    }

    @Test
    public void failedDownloadResolvesResultFalseAndFreesTheNextBatch() {
        // Nothing is put at /missing, so the download fails, yet the batch still resolves instead
        // of rejecting.
        ReadableMap result = getFileBase64(server.url("/missing"));

        assertFalse(result.getBoolean("result"));
        // A failure resolves with result false and an empty data string, and it still clears the
        // flag that would hold back the next batch.
        assertEquals("", result.getString("data"));
        assertFalse(OkHttpBase64.IS_DOWNLOAD_BASE64);
    }
}
