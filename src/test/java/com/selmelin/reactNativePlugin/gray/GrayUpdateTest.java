package com.selmelin.reactNativePlugin.gray;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;
import com.Telvorix.host.ShadowReactInstanceManager;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Bean.SharePerference;
import com.selmelin.reactNativePlugin.R;
import com.selmelin.reactNativePlugin.localstorage.SharePerfenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The installed app (MainApplication, a ReactApplication) has versionCode 0: the manifest sets none. The check URL
 * serves the update JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class GrayUpdateTest {
    private static final byte[] APK = "apk bytes".getBytes(UTF_8);
    private final LocalServer server;
    private Activity activity;
    private String check;

    public GrayUpdateTest() throws Exception {
        server = new LocalServer();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GrayUpdate.CHECK_UPDATE_ING = false;
        check = server.url("/check");
    }

    @After
    public void tearDown() {
        server.close();
        GrayUpdate.CHECK_UPDATE_ING = false;   // static: an offer left open keeps it set
        // the apk goes to the relative folder sdcard/apex/<package> (the root folder on a device; here the working one)
        FileUtil.getInstance().deleteFile("sdcard/apex/" + activity.getPackageName());
        new File("sdcard/apex").delete();
    }

    private void serveUpdate(int versionCode, String versionName, boolean noFeel) throws Exception {
        server.put("/check", new JSONObject().put("appName", "app").put("versionCode", versionCode)
                .put("versionName", versionName).put("urlAppAND", server.put("/app.apk", APK)).put("mustUpdate", false)
                .put("sizeAND", "1M").put("urlZipAllAndroid", server.url("/bundle.zip")).put("isNoFeel", noFeel)
                .put("interval", 5).put("updateInfo", new JSONArray().put("fixes")).toString().getBytes(UTF_8));
    }

    static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void newerVersionCodeOffersTheApkAndOnAcceptingDownloadsItAndAsksToInstallIt() throws Exception {
        serveUpdate(1, "1.0.1", false);
        new GrayUpdate(activity).checkUpdate("1.0.1", check, 1);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.sureUpdate).performClick();
        Await.until("the install request", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File("sdcard/apex/" + activity.getPackageName() + "/app.apk").getCanonicalFile();
        assertTrue(install.getData().getPath().endsWith(apk.getPath()));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals("0", SharePerference.getStringValue("INSTALL_APK_OPRETOR", "", activity));   // versionCode before it
        assertFalse(GrayUpdate.CHECK_UPDATE_ING);
    }

    @Test
    public void newerDottedVersionNameWithNoFeelUnzipsTheBundleWithoutADialogOnceUntilReloaded() throws Exception {
        serveUpdate(0, "1.0.2", true);
        server.put("/bundle.zip", zip("bundle/index.android.bundle", "new js"));
        new GrayUpdate(activity).checkUpdate("1.0.1", check, 1);
        Await.until("the reload flag", () -> SharePerfenceUtil.getBoolean(activity, "IS_NEED_RELOAD", false));

        File bundle = new File(activity.getFilesDir(), "bundle/bundle/index.android.bundle");
        assertEquals("new js", new String(Files.readAllBytes(bundle.toPath()), UTF_8));
        assertFalse(new File(activity.getFilesDir(), "zip/bundle.zip").exists());
        assertNull(ShadowDialog.getLatestDialog());

        new GrayUpdate(activity).checkUpdate("1.0.1", check, 1);   // downloaded, not yet reloaded: not fetched again
        assertEquals(1, Collections.frequency(server.requestPaths, "/bundle.zip"));
    }

    @Test
    public void nothingIsAskedForAnEqualVersionAFailedCheckOrWithoutStoragePermission() throws Exception {
        serveUpdate(0, "1.0.1", false);
        new GrayUpdate(activity).checkUpdate("1.0.1", check, 1);
        new GrayUpdate(activity).checkUpdate("1.0.1", server.url("/missing"), 1);
        assertEquals(2, server.requestPaths.size());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new GrayUpdate(activity).checkUpdate("1.0.1", check, 1);

        assertEquals(2, server.requestPaths.size());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(GrayUpdate.CHECK_UPDATE_ING);
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        serveUpdate(0, "1.3.0", false);
        new GrayUpdate(activity).checkUpdate("1.2.10", check, 1);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAVersionNameTheInstalledOneIsChecked() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0.1";
        serveUpdate(0, "1.0.2", false);
        for (String none : new String[] {null, ""}) {
            GrayUpdate.CHECK_UPDATE_ING = false;   // the offer before is left open
            new GrayUpdate(activity).checkUpdate(none, check, 1);
        }

        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aCheckWhileAnOfferIsOpenLeavesThatCheckRunning() throws Exception {
        serveUpdate(1, "1.0.1", false);
        new GrayUpdate(activity).checkUpdate("1.0.1", check, 1);
        new GrayUpdate(activity).checkUpdate("1.0.1", check, 1);

        assertTrue(GrayUpdate.CHECK_UPDATE_ING);
        assertEquals(1, server.requestPaths.size());
    }

    @Test
    public void switchingFromGrayToReleaseIsOfferedWithoutAHigherVersionAndAcceptingLoadsTheBundle() throws Exception {
        serveUpdate(0, "1.0.0", false);
        server.put("/bundle.zip", zip("bundle/index.android.bundle", "release js"));
        ShadowReactInstanceManager.lastBundleLoader = null;   // static: kept from earlier tests
        new GrayUpdate(activity).checkUpdate("101", check, 2);   // no dot: a gray build

        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("此次更新将从灰度更新到正式", ((TextView) offer.findViewById(R.id.updateState)).getText().toString());
        offer.findViewById(R.id.submit).performClick();
        Await.until("the reload", () -> ShadowReactInstanceManager.lastBundleLoader != null);

        File bundle = new File(activity.getFilesDir(), "bundle/bundle/index.android.bundle");
        assertEquals("release js", new String(Files.readAllBytes(bundle.toPath()), UTF_8));
    }
}
