/*
 * Runs Update.update against a served check JSON, taking either the apk route or the incremental
 * bundle route. The tests wait for the offer dialog, click its sureUpdate button, then wait for
 * the install intent or for the bundle file. CheckUpdateThread.isCheckUpdating is a static flag
 * shared by every test in the JVM, so each test resets it first and then checks or waits for it to
 * be cleared. assertInstallAskedFor is also used by GrayUpdateUtilTest and UpdateUtilTest.
 */
package com.selmelin.reactNativePlugin.Bean;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;
import com.selmelin.reactNativePlugin.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Update with its CheckUpdateThread: a full (apk) update for a newer versionCode than the app's 0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Test
    public void newerVersionCodeIsOfferedAndAcceptingDownloadsTheApkAndAsksToInstallIt() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The static flag survives earlier tests, so it is reset so that this test starts in the
        // not-checking state.
        CheckUpdateThread.isCheckUpdating = false;
        byte[] apk = "apk bytes".getBytes(UTF_8);
        File savePath = activity.getFilesDir();
        try (LocalServer server = new LocalServer()) {
            // versionCode 1 is greater than the app's 0, and both zip URLs are empty, so only the
            // apk route applies.
            server.put("/check", new JSONObject().put("appName", "app").put("versionCode", 1).put("versionName", "2.0.0")
                    .put("urlAppAND", server.put("/app.apk", apk)).put("urlZipAll", "").put("urlZipPart", "")
                    .put("mustUpdate", false).put("updateInfo", new JSONArray().put("fixes")).toString().getBytes(UTF_8));

            new Update(activity, server.url("/check"), savePath.getPath()).update();
            // The offer dialog is shown asynchronously, so the test polls for it before clicking.
            Await.until("the offer", () -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.sureUpdate).performClick();
            Await.until("the install request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        }

        // The apk is saved under savePath/apk/ and named after the versionName, here
        // apk/2.0.0.apk.
        File downloaded = new File(savePath, "apk/2.0.0.apk");
        assertInstallAskedFor(activity, downloaded, apk);
        // The flag is cleared once the update has finished.
        assertFalse(CheckUpdateThread.isCheckUpdating);
    }

    @Test
    public void aNextMinorVersionNameIsOfferedAsAnIncrementalBundleAndDownloaded() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CheckUpdateThread.isCheckUpdating = false;
        // The stored versionName 1.0.2 against the offered 1.0.3, with versionCode 0 on both
        // sides, makes this the next-minor case, which takes urlZipPart.
        SharePerference.putStringValue("versionName", "1.0.2", activity);
        // Location where the downloaded bundle is expected to land.
        File part = new File(activity.getFilesDir(), "bundle/bundle.zip");
        try (LocalServer server = new LocalServer()) {
            server.put("/check", new JSONObject().put("appName", "app").put("versionCode", 0).put("versionName", "1.0.3")
                    .put("urlAppAND", "").put("urlZipAll", "").put("urlZipPart", server.put("/part.zip", "part".getBytes(UTF_8)))
                    .put("mustUpdate", false).put("updateInfo", new JSONArray()).toString().getBytes(UTF_8));

            new Update(activity, server.url("/check"), activity.getFilesDir().getPath()).update();
            Await.until("the offer", () -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.sureUpdate).performClick();
            // Waits both for the file to exist and for the flag to be cleared before the contents
            // are read.
            Await.until("the incremental bundle", () -> part.exists() && !CheckUpdateThread.isCheckUpdating);
        }
        assertArrayEquals("part".getBytes(UTF_8), Files.readAllBytes(part.toPath()));
    }

    /** The next started activity asks to install the downloaded apk, through the app's FileProvider. */
    static void assertInstallAskedFor(Activity activity, File downloaded, byte[] apk) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // one.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data must be the FileProvider content Uri under the authority package name plus
        // ".provider", not a plain file Uri.
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", downloaded), install.getData());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }
}
