/*
 * Drives the module's download methods against a LocalServer that is created for each test, with
 * external storage mounted. Results come back through a JsPromise, through a started ACTION_VIEW
 * intent that nextStarted waits for and consumes, or as files on disk. downApk and getFileBase64
 * write below the relative SDCARD folder, so tearDown closes the server and deletes apex and
 * Download there; otherwise the files would stay in the working folder between runs. The
 * grayUpdate test polls stored state and the static GrayUpdate.CHECK_UPDATE_ING flag, and counts
 * the paths the server received.
 */
package com.selmelin.reactNativePlugin;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.util.Base64;

import com.Telvorix.LocalServer;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.gray.GrayUpdate;
import com.selmelin.reactNativePlugin.localstorage.SharePerfenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** downFile, downFileAndOpen / downNameFileAndOpen, downApk, getFileBase64, grayUpdate and deleteFile against a local server. */
@RunWith(RobolectricTestRunner.class)
public class GetBaseInfoDownloadTest {
    // downApk and getFileBase64 save under the relative folder "sdcard" (the device's /sdcard), here the working folder
    private static final File SDCARD = new File("sdcard");
    private ModuleHost host;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        host = new ModuleHost();
        server = new LocalServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.close();
        // apex holds downApk's install.apk; both folders sit in the working folder and would
        // outlive the test.
        FileUtil.getInstance().deleteFile(new File(SDCARD, "apex").getPath());
        FileUtil.getInstance().deleteFile(new File(SDCARD, "Download").getPath());
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda hand back the intent it consumed, since a plain
        // local cannot be assigned inside it.
        Intent[] started = new Intent[1];
        ModuleHost.until(() -> (started[0] = shadowOf(host.app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void downFileSavesTheFileAndResolvesOrRejectsAMissingOne() throws Exception {
        File dir = new File(host.app.getFilesDir(), "saved");
        JsPromise saved = new JsPromise();
        JsPromise missing = new JsPromise();
        host.module.downFile(dir.getPath(), "a.txt", server.put("/a.txt", bytes("alpha")), 0, false, saved);
        // The second download starts before the first has resolved, so the two overlap; the
        // missing one must reject without disturbing a.txt.
        host.module.downFile(dir.getPath(), "b.txt", server.url("/b.txt"), 0, false, missing);  // while a.txt downloads
        assertEquals(true, ((ReadableMap) saved.await().value).getBoolean("downSuccess"));
        assertArrayEquals(bytes("alpha"), Files.readAllBytes(new File(dir, "a.txt").toPath()));
        assertNotNull(missing.await().rejection);
        // A rejected JsPromise keeps value null.
        assertNull(missing.value);
        assertFalse(new File(dir, "b.txt").exists());
    }

    @Test
    public void downloadedFilesAreSavedUnderTheirNamesAndOpened() throws Exception {
        // Granted so that no permission dialog holds up the download.
        shadowOf(host.app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File dir = new File(host.app.getFilesDir(), "docs");
        String report = server.put("/report", bytes("%PDF"));
        // The saved name must come from the Content-Disposition filename, not from the "/report"
        // path.
        server.header("/report", "Content-Disposition", "attachment; filename=report.pdf");

        host.module.downFileAndOpen(report, dir.getPath(), "token");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened Uri's last segment is the saved file name.
        assertEquals("report.pdf", view.getData().getLastPathSegment());
        assertArrayEquals(bytes("%PDF"), Files.readAllBytes(new File(dir, "report.pdf").toPath()));

        // Here the name is passed in explicitly, so "notes.txt" is used even though the path is
        // "/n".
        host.module.downNameFileAndOpen(server.put("/n", bytes("notes")), dir.getPath(), "notes.txt");
        view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("notes.txt", view.getData().getLastPathSegment());
        assertArrayEquals(bytes("notes"), Files.readAllBytes(new File(dir, "notes.txt").toPath()));
    }

    @Test
    public void downApkSavesTheApkAndStartsItsInstall() throws Exception {
        host.module.downApk(server.put("/app.apk", bytes("PK-apk")));
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Saved below SDCARD as apex/<package name>/install.apk.
        File apk = new File(SDCARD, "apex/" + host.app.getPackageName() + "/install.apk");
        assertArrayEquals(bytes("PK-apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void getFileBase64GivesOneBase64StringPerFile() {
        JsPromise promise = new JsPromise();
        host.module.getFileBase64(JavaOnlyArray.of(server.put("/1.png", bytes("one")), server.put("/2.png", bytes("two!"))),
                "token", false, promise);
        // The strings come under the key "basearray".
        ReadableArray base64 = ((ReadableMap) promise.await().value).getArray("basearray");
        assertEquals(2, base64.size());
        // Compared as sets because the order of the two downloads is not checked; both are encoded
        // with Base64.DEFAULT, so the module's strings must use the same flags.
        assertEquals(new HashSet<>(Arrays.asList(Base64.encodeToString(bytes("one"), Base64.DEFAULT),
                Base64.encodeToString(bytes("two!"), Base64.DEFAULT))), new HashSet<>(base64.toArrayList()));
    }

    @Test
    public void grayUpdateRunsOneCheckAgainstTheJson() {
        shadowOf(host.app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // interval 42 is the value the check is expected to store, and with both download URLs
        // empty nothing else is fetched.
        String json = "{\"appName\":\"app\",\"versionCode\":0,\"versionName\":\"1.0.0\",\"urlAppAND\":\"\",\"mustUpdate\":false,"
                + "\"sizeAND\":\"1M\",\"urlZipAllAndroid\":\"\",\"interval\":42,\"updateInfo\":[\"fixes\"]}";
        host.module.grayUpdate("1.0.0", server.put("/update.json", bytes(json)), 1);
        // Waits until 42 is stored under RELOAD_INTERVAL and the static check flag is cleared
        // again.
        ModuleHost.until(() -> SharePerfenceUtil.getInt(host.app, "RELOAD_INTERVAL", 0) == 42 && !GrayUpdate.CHECK_UPDATE_ING);
        // Exactly one request, for the JSON itself.
        assertEquals(Collections.singletonList("/update.json"), server.requestPaths);
    }

    @Test
    public void deleteFileRemovesAFolderWithItsFiles() throws Exception {
        File dir = new File(host.app.getFilesDir(), "old");
        // mkdirs returning true confirms that the folder did not exist beforehand.
        assertEquals(true, new File(dir, "sub").mkdirs());
        Files.write(new File(dir, "sub/x.txt").toPath(), bytes("x"));
        host.module.deleteFile(dir.getPath());
        // The folder is gone, along with its nested sub folder and file.
        assertFalse(dir.exists());
    }
}
