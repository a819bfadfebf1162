package com.selmelin.reactNativePlugin.Bean;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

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
        CheckUpdateThread.isCheckUpdating = false;
        byte[] apk = "apk bytes".getBytes(UTF_8);
        File savePath = activity.getFilesDir();
        try (LocalServer server = new LocalServer()) {
            server.put("/check", new JSONObject().put("appName", "app").put("versionCode", 1).put("versionName", "2.0.0")
                    .put("urlAppAND", server.put("/app.apk", apk)).put("urlZipAll", "").put("urlZipPart", "")
                    .put("mustUpdate", false).put("updateInfo", new JSONArray().put("fixes")).toString().getBytes(UTF_8));

            new Update(activity, server.url("/check"), savePath.getPath()).update();
            Await.until("the offer", () -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.sureUpdate).performClick();
            Await.until("the install request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        }

        File downloaded = new File(savePath, "apk/2.0.0.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(downloaded.getPath(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertFalse(CheckUpdateThread.isCheckUpdating);
    }
}
