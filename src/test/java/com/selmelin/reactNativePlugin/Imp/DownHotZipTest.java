package com.selmelin.reactNativePlugin.Imp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.Telvorix.host.ShadowReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.selmelin.reactNativePlugin.gray.GrayUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The app is MainApplication (a ReactApplication), whose React instance manager is asked to reload. */
@RunWith(RobolectricTestRunner.class)
public class DownHotZipTest {
    @Test
    public void unzipsTheDownloadedBundleIntoFilesBundleAndReloadsReactNativeFromIt() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new GrayUpdate(activity);   // the update check that downloads the zip: sets the save folder to filesDir
        File zip = new File(activity.getFilesDir(), "zip/bundle.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("bundle/index.android.bundle"));
            out.write("new js".getBytes(UTF_8));
        }
        GrayUpdate.CHECK_UPDATE_ING = true;

        new DownHotZip(activity).successCallback(zip.getPath());   // called on the download thread
        shadowOf(Looper.getMainLooper()).idle();

        File bundle = new File(activity.getFilesDir(), "bundle/bundle/index.android.bundle");
        assertEquals("new js", new String(Files.readAllBytes(bundle.toPath()), UTF_8));
        assertFalse(zip.exists());
        JSBundleLoaderDelegate noScriptEngine = (JSBundleLoaderDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{JSBundleLoaderDelegate.class}, (p, m, args) -> null);
        assertEquals(bundle.getAbsolutePath(), ShadowReactInstanceManager.lastBundleLoader.loadScript(noScriptEngine));
        assertFalse(GrayUpdate.CHECK_UPDATE_ING);
    }
}
