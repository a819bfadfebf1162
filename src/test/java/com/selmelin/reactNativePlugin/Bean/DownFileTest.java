/*
 * Tests for DownFile.install, run against a LocalServer. They check where the file is saved, which
 * path or error reaches the callback, which Cookie header the server received, and the state of
 * the progress dialog. Outcome records whichever callback fires, and awaited blocks the test until
 * one of them has. The down helper builds a DownFile on the per-test folder and waits for its
 * outcome. JUnit makes a new instance for each test, so each test gets its own server, and
 * tearDown closes it.
 */
package com.selmelin.reactNativePlugin.Bean;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.ProgressBar;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;
import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownFileTest {
    /** The outcome a DownFileResult was given. */
    static class Outcome implements DownFileResult {
        /**
         * Volatile so the polling loop in awaited sees a value written by whichever thread runs
         * the callback.
         */
        volatile String path;
        volatile String error;

        @Override
        public void successCallback(String result) {
            path = result;
        }

        @Override
        public void failedCallback(String errMsg) {
            // String.valueOf turns a null message into the text "null", so error is non-null after
            // any failure call and awaited still ends.
            error = String.valueOf(errMsg);
        }

        Outcome awaited() {
            // The wait ends on the first outcome, so a second callback arriving later is not
            // waited for.
            Await.until("the download's outcome", () -> path != null || error != null);
            return this;
        }
    }

    private final LocalServer server;
    private Activity activity;
    private File dir;

    public DownFileTest() throws Exception {
        server = new LocalServer();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // The folder is not created here; existingFileIsKeptWhenAskedTo makes it itself before
        // writing into it.
        dir = new File(activity.getFilesDir(), "down");
        // A mounted state lets the storage check pass; the failure test switches it to removed
        // afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Outcome down(String name, String url, int fileExistType) {
        Outcome outcome = new Outcome();
        // fileExistType is passed through: these tests use 0 to download and 1 to keep a file that
        // already exists.
        new DownFile(dir.getPath(), name, url, fileExistType, true).install(activity, outcome);
        return outcome.awaited();
    }

    @Test
    public void downloadsIntoTheFolderWithItsProgressDialogClosedAtTheEndSendingTheSavedCookie() throws Exception {
        byte[] body = new byte[5000];
        for (int i = 0; i < body.length; i++) {
            // The cast wraps every 256 bytes, for example i = 256 gives 0 and i = 200 gives -56,
            // so the body covers every byte value.
            body[i] = (byte) i;
        }
        // The cookie stored under local_cookie must come back to the server as the request's
        // Cookie header.
        SharePerference.putStringValue("local_cookie", "SESSION=42", activity);

        Outcome outcome = down("f.bin", server.put("/f.bin", body), 0);

        File saved = new File(dir, "f.bin");
        assertEquals(saved.getAbsolutePath(), outcome.path);
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        // requestHeaders.get(0) holds the headers of the first and only request.
        assertEquals(Collections.singletonList("SESSION=42"), server.requestHeaders.get(0).get("Cookie"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress() > 0);
        assertFalse(progress.isShowing());   // closed when the download ended
    }

    @Test
    public void existingFileIsKeptWhenAskedTo() throws Exception {
        dir.mkdirs();
        File existing = new File(dir, "f.bin");
        Files.write(existing.toPath(), "kept".getBytes(UTF_8));

        Outcome outcome = down("f.bin", server.put("/f.bin", "new".getBytes(UTF_8)), 1);

        assertEquals(existing.getPath(), outcome.path);
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath()), UTF_8));
        // No request reached the server, so the kept file was answered without downloading.
        assertTrue(server.requestPaths.isEmpty());
    }

    @Test
    public void failedDownloadOrMissingStorageIsReported() {
        // server.url without a put points at a path that serves no content, so the download fails.
        Outcome notFound = down("f.bin", server.url("/missing"), 0);
        assertNull(notFound.path);
        assertNotNull(notFound.error);
        assertFalse(new File(dir, "f.bin").exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Removed storage is reported with the fixed storage-missing message rather than a
        // download error.
        assertEquals("SD卡不存在", down("f.bin", server.put("/f.bin", new byte[1]), 0).error);
    }
}
