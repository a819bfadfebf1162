/*
 * Runs the OkHttpUtil instance through the download-and-open flow against a LocalServer and checks
 * what the user would see: the started view intent, the saved bytes, the loading dialog and the
 * toasts. The downFileAndOpen helper configures the instance and calls down(). awaitOpened or
 * Await.until then polls for the asynchronous outcome. setUp grants write permission before each
 * test, and failuresAreToldByAToast revokes it for its last case.
 */
package com.selmelin.reactNativePlugin.okhttp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;
import com.selmelin.reactNativePlugin.Imp.DownTypeFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** OkHttpUtil as downFileAndOpen sets it up: URL, token, activity, DownTypeFile, save folder, then down(). */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    /**
     * Served as the file body in the tests and compared byte for byte with what lands on disk.
     */
    private static final byte[] PDF = "%PDF-1.4 report".getBytes(UTF_8);
    private final LocalServer server;
    private Activity activity;
    private File dir;

    public OkHttpUtilTest() throws Exception {
        server = new LocalServer();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The save folder sits under the activity's files directory, so the path checks can look
        // for a /docs/ suffix.
        dir = new File(activity.getFilesDir(), "docs");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void downFileAndOpen(String url) {
        // Every test uses the same order: init first, then the setters, then down().
        OkHttpUtil util = OkHttpUtil.getInstance();
        util.init();
        util.setShowLoading(true);   // the shared instance's default, which downFileAndOpen keeps
        util.setUrl(url);
        util.setToken("t0ken");
        util.setActivity(activity);
        util.setCallback(new DownTypeFile());
        util.setSavePath(dir.getPath());
        util.down();
    }

    private Intent awaitOpened() {
        // peekNextStartedActivity leaves the intent queued, while getNextStartedActivity below
        // removes it. A later awaitOpened in the same test therefore waits for a fresh start.
        Await.until("the file to be opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void downloadsWithTheTokenAndOpensTheFileByItsType() throws Exception {
        downFileAndOpen(server.put("/doc", PDF, "Content-Disposition", "attachment; filename=report.pdf"));

        Intent open = awaitOpened();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The name comes from Content-Disposition and is placed inside the save folder.
        assertTrue(open.getData().getPath().endsWith("/docs/report.pdf"));
        assertArrayEquals(PDF, Files.readAllBytes(new File(dir, "report.pdf").toPath()));
        for (Map<String, List<String>> headers : server.requestHeaders) {   // the download and its name lookup
            assertEquals(Collections.singletonList("t0ken"), headers.get("X-auth-token"));
        }
        // The latest dialog is a LoadingDialog, and it is no longer showing by the time the file
        // has been opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void serverFileNameCannotLeaveTheSaveFolder() {
        // The server offers a name with two parent-directory steps. Only the last segment is kept,
        // so the file lands directly in docs.
        downFileAndOpen(server.put("/doc", PDF, "Content-Disposition", "attachment; filename=../../escape.pdf"));

        assertTrue(awaitOpened().getData().getPath().endsWith("/docs/escape.pdf"));
        assertTrue(new File(dir, "escape.pdf").exists());
    }

    @Test
    public void quotedFileNameIsSavedWithoutQuotesAndADispositionWithoutANameIsNoName() {
        downFileAndOpen(server.put("/doc", PDF, "Content-Disposition", "attachment; filename=\"report.pdf\""));
        assertTrue(awaitOpened().getData().getPath().endsWith("/docs/report.pdf"));

        // A disposition with no filename parameter ends like a missing header: nothing is opened
        // and the no-name toast appears.
        downFileAndOpen(server.put("/inline", PDF, "Content-Disposition", "inline"));
        Await.until("the no-name toast", () -> "fileName == null".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failuresAreToldByAToast() {
        // Nothing is put at /missing, so the download request fails.
        downFileAndOpen(server.url("/missing"));
        Await.until("the 404 toast", () -> "下载请求出错".equals(ShadowToast.getTextOfLatestToast()));

        // Served without Content-Disposition, so no file name can be found.
        downFileAndOpen(server.put("/unnamed", PDF));
        Await.until("the no-name toast", () -> "fileName == null".equals(ShadowToast.getTextOfLatestToast()));

        // With write permission revoked, the next call stops before it sends any request.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        downFileAndOpen(server.put("/doc", PDF, "Content-Disposition", "attachment; filename=report.pdf"));
        Await.until("the permission toast", () -> "无读写权限".equals(ShadowToast.getTextOfLatestToast()));

        // The single /missing request plus the counts noted here add up to 3.
        assertEquals(3, server.requestPaths.size());   // two requests for /unnamed, none without permission
        // None of the three failures started an activity.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }
}
