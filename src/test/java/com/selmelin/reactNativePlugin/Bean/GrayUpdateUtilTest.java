/*
 * Tests for GrayUpdateUtil, each serving a release JSON from its own LocalServer and never serving
 * the gray URL. The first accepts the offer dialog and waits for the install intent, then checks
 * the downloaded file through UpdateTest.assertInstallAskedFor. The second only checks that the
 * offer dialog appears for a newer versionName. The third calls changSelfState on a check that
 * fails and reads the map the promise was resolved with.
 */
package com.selmelin.reactNativePlugin.Bean;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * GrayUpdateUtil.checkUpdate, called on the main thread: a release build (dotted name) is checked against the release
 * URL, and a newer versionName with the same versionCode offers the apk.
 */
@RunWith(RobolectricTestRunner.class)
public class GrayUpdateUtilTest {
    @Test
    public void newerReleaseVersionNameIsOfferedAndAcceptingDownloadsTheApkAndAsksToInstallIt() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "apk bytes".getBytes(UTF_8);
        try (LocalServer server = new LocalServer()) {
            // versionCode 0 matches the app's own code and versionName 1.0.2 is newer than the
            // 1.0.1 passed to checkUpdate; urlAppAND is the URL of the apk that the server serves.
            server.put("/release", new JSONObject().put("appName", "app").put("versionCode", 0).put("versionName", "1.0.2")
                    .put("urlAppAND", server.put("/app.apk", apk)).put("mustUpdate", false)
                    .put("updateInfo", new JSONArray().put("fixes")).toString().getBytes(UTF_8));
            // Its resolve callback throws, so a no-update answer fails the test instead of passing
            // silently.
            PromiseImpl noAnswer = new PromiseImpl(args -> {
                throw new AssertionError("resolved: no update");
            }, null);

            new GrayUpdateUtil(activity, noAnswer).checkUpdate(server.url("/release"), server.url("/gray"), "1.0.1");
            // The positive button accepts the offer and starts the apk download.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // peekNextStartedActivity leaves the intent queued so that assertInstallAskedFor can
            // still take it.
            Await.until("the install request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        }

        // The apk is expected under external storage at app/app.apk.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "app/app.apk");
        UpdateTest.assertInstallAskedFor(activity, downloaded, apk);
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        try (LocalServer server = new LocalServer()) {
            // urlAppAND is empty because the offer is only shown here, never accepted.
            server.put("/release", new JSONObject().put("appName", "app").put("versionCode", 0).put("versionName", "1.3.0")
                    .put("urlAppAND", "").put("mustUpdate", false).put("updateInfo", new JSONArray()).toString().getBytes(UTF_8));
            // Part by part, 1 equals 1 and then 3 is greater than 2, so 1.3.0 is newer than 1.2.10
            // and the offer dialog shows.
            new GrayUpdateUtil(activity).checkUpdate(server.url("/release"), server.url("/gray"), "1.2.10");
        }

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void releaseUserWhoseCheckFailsIsAnsweredNoUpdate() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicReference<ReadableMap> answer = new AtomicReference<>();
        try (LocalServer server = new LocalServer()) {
            // "/missing" serves no content, so the check fails; the promise keeps the first
            // argument it is resolved with.
            new GrayUpdateUtil(activity, new PromiseImpl(args -> answer.set((ReadableMap) args[0]), null))
                    .changSelfState(false, server.url("/missing"), server.url("/gray"), "101");
        }

        // A failed check must still answer with noInitUpdate set to true.
        assertTrue(answer.get().getBoolean("noInitUpdate"));
    }
}
