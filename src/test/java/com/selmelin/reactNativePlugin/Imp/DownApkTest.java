package com.selmelin.reactNativePlugin.Imp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.selmelin.reactNativePlugin.Bean.SharePerference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The start-up check (run by the crash handler's init) after DownApk asked to install an apk. */
@RunWith(RobolectricTestRunner.class)
public class DownApkTest {
    @Test
    public void hotBundleIsDroppedOnceTheInstalledApkIsNewerThanTheOneThatDownloadedIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File bundle = new File(app.getFilesDir(), "bundle/bundle/index.android.bundle");
        assertTrue(bundle.getParentFile().mkdirs() && bundle.createNewFile());
        SharePerference.putStringValue("INSTALL_APK_OPRETOR", "0", app);   // what DownApk saves before installing

        DownApk.versionCodeCheck(app);   // the install did not happen: same versionCode 0
        assertTrue(bundle.exists());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        DownApk.versionCodeCheck(app);
        assertFalse(bundle.exists());

        assertTrue(bundle.getParentFile().mkdirs() && bundle.createNewFile());   // downloaded for the new apk
        DownApk.versionCodeCheck(app);
        assertTrue(bundle.exists());
    }
}
