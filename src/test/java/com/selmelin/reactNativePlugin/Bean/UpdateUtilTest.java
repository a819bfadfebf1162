/*
 * Two tests drive UpdateUtil.installApk through its AlertDialog. Accepting the offer downloads the
 * apk to external storage and asks to install it, which UpdateTest.assertInstallAskedFor verifies.
 * A missing apk URL must close the progress dialog and show the fixed download-error toast.
 */
package com.selmelin.reactNativePlugin.Bean;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** UpdateUtil.installApk, called on the main thread: an apk update for a newer versionCode than the app's 0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {
    @Test
    public void newerVersionCodeIsOfferedAndAcceptingDownloadsTheApkToExternalStorageAndAsksToInstallIt() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "apk bytes".getBytes(UTF_8);
        try (LocalServer server = new LocalServer()) {
            server.put("/check", new JSONObject().put("appName", "app").put("versionCode", 1).put("versionName", "2.0.0")
                    .put("urlAppAND", server.put("/app.apk", apk)).put("mustUpdate", false)
                    .put("updateInfo", new JSONArray().put("fixes")).toString().getBytes(UTF_8));

            new UpdateUtil(activity).installApk(server.url("/check"));
            // The positive button accepts the offer and starts the download.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Await.until("the install request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        }

        // The file name joins appName and versionName, "app" and "2.0.0", under the app folder of
        // external storage.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "app/app2.0.0.apk");
        UpdateTest.assertInstallAskedFor(activity, downloaded, apk);
    }

    @Test
    public void aFailedApkDownloadClosesTheProgressDialogAndSaysSo() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (LocalServer server = new LocalServer()) {
            server.put("/check", new JSONObject().put("appName", "app").put("versionCode", 1).put("versionName", "2.0.0")
                    .put("urlAppAND", server.url("/missing.apk")).put("mustUpdate", false)
                    .put("updateInfo", new JSONArray()).toString().getBytes(UTF_8));

            new UpdateUtil(activity).installApk(server.url("/check"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // After accepting, the latest alert dialog is the progress dialog; it is captured now
            // so that it can be checked after the failure closes it.
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            // Polls until the latest toast carries the fixed download-error text.
            Await.until("the download error", () -> "下载出错".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(progress.isShowing());
        }
    }
}
