/*
 * Robolectric tests of app start-up. The application, built from the manifest, installs the
 * uncaught-exception handler and its log file. MainActivity then shows a React root view with a
 * splash dialog and loads either the asset bundle or a downloaded bundle found under filesDir. The
 * share activities open or close as expected, and an update flagged IS_NEED_RELOAD reloads the
 * downloaded bundle on resume only after RELOAD_INTERVAL has passed. The tests learn which bundle
 * was loaded through ShadowReactInstanceManager.lastBundleLoader, and they run native-module and
 * view-manager registration against JsSide's context.
 */
package com.Telvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.Telvorix.host.ShadowReactInstanceManager;
import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.uimanager.ViewManager;
import com.selmelin.reactNativePlugin.exception.AppUnCatchExceptionHandler;
import com.selmelin.reactNativePlugin.localstorage.SharePerfenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app as Android starts it: MainApplication from the manifest, then MainActivity to resumed. The README's start
 * command runs this class; {@link #appStarts} prints what started.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The source of the bundle React Native was last asked to load. */
    private static String loadedBundle() {
        // loadScript reports the bundle through the delegate it is given. A proxy that answers
        // null to every call lets it run without a script engine, and its return value is the
        // source it would load.
        JSBundleLoaderDelegate noScriptEngine = JsSide.proxy(JSBundleLoaderDelegate.class, (m, args) -> null);
        return ShadowReactInstanceManager.lastBundleLoader.loadScript(noScriptEngine);
    }

    @Test
    public void appStarts() {
        // Robolectric has already created the application and run its onCreate before the test
        // body starts.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppUnCatchExceptionHandler);
        assertEquals("sdcard/com.Telvorix/logs", AppUnCatchExceptionHandler.LOG_SAVE_PATH);
        // The log file must exist right after start-up, under this relative path.
        assertTrue(new File(AppUnCatchExceptionHandler.LOG_SAVE_PATH, "log.txt").isFile());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The React root view must be the first child of the content view.
        assertTrue(content.getChildAt(0) instanceof ReactRootView);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // No downloaded bundle exists in filesDir in this test, so the asset bundle is expected.
        assertEquals("assets://index.android.bundle", loadedBundle());

        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        JsSide js = new JsSide(app);
        // Builds the native module registry as React Native would when the JS side starts. The
        // packages come from the manager's private mPackages field, and JsSide supplies the React
        // context the modules are created with.
        NativeModuleRegistryBuilder registry = new NativeModuleRegistryBuilder(js.context, manager);
        for (ReactPackage p : ReflectionHelpers.<List<ReactPackage>>getField(manager, "mPackages")) {
            registry.processPackage(p);
        }
        // mModules is the registry's private map keyed by module name, so its key set is the list
        // of registered native module names.
        Set<String> modules = ReflectionHelpers.<Map<String, ?>>getField(registry.build(), "mModules").keySet();
        List<String> views = new ArrayList<>();
        for (ViewManager v : manager.getOrCreateViewManagers(js.context)) {
            views.add(v.getName());
        }
        assertTrue(modules.contains("GetBaseInfo"));
        assertTrue(views.contains("RNXPieChart") && views.contains("RNGaugeChart"));

        System.out.println("MainActivity: " + activity.getLifecycle().getCurrentState() + ", root view "
                + content.getChildAt(0).getClass().getSimpleName() + ", splash showing: " + splash.isShowing()
                + ", bundle: " + loadedBundle());
        System.out.println("native modules: " + modules);
        System.out.println("view managers: " + views);
        System.out.println("stand-ins: React Native's C++ side (stubs/shadows), the chart library, scalablevideoview,"
                + " BaiduMapPackage, WBShareCallBackActivity, DplusReactPackage, EasyVpnPackage (stubs/java)");
    }

    @Test
    public void aDownloadedBundleIsLoadedInsteadOfTheAssets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Creating an empty file at this path is enough for MainActivity to load it instead of the
        // asset bundle.
        File bundle = new File(app.getFilesDir(), "bundle/bundle/index.android.bundle");
        // mkdirs and createNewFile both return true only when they actually create something, so
        // the directories and the file must be new.
        assertTrue(bundle.getParentFile().mkdirs() && bundle.createNewFile());
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(bundle.getAbsolutePath(), loadedBundle());
    }

    @Test
    public void wxEntryActivityClosesAtOnceAndWbShareActivityOpens() {
        // WXEntryActivity has to finish itself during setup, while WBShareActivity stays open.
        assertTrue(Robolectric.setupActivity(WXEntryActivity.class).isFinishing());
        Activity share = Robolectric.setupActivity(WBShareActivity.class);
        assertFalse(share.isFinishing());
    }

    @Test
    public void aNoFeelUpdateReloadsWhenTheAppComesBackAfterTheIntervalAndNotBefore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Describes a pending update from 1.0 to 1.1 that needs a reload after RELOAD_INTERVAL.
        // These values are set before the activity is built.
        SharePerfenceUtil.putBoolean(app, "IS_NO_FEEL_UPDATE", true);
        SharePerfenceUtil.putFloat(app, "CURRENT_VERSION_NAME", 1.0f);
        SharePerfenceUtil.putFloat(app, "NEW_VERSION_NAME", 1.1f);
        SharePerfenceUtil.putBoolean(app, "IS_NEED_RELOAD", true);
        SharePerfenceUtil.putInt(app, "RELOAD_INTERVAL", 10);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Cleared so that any non-null value later can only come from a reload triggered on
        // resume.
        ShadowReactInstanceManager.lastBundleLoader = null;

        // An immediate pause and resume falls within the interval of 10, so nothing is loaded and
        // the reload flag stays set.
        controller.pause().resume();   // back at once: within the interval
        assertNull(ShadowReactInstanceManager.lastBundleLoader);
        assertTrue(SharePerfenceUtil.getBoolean(app, "IS_NEED_RELOAD", false));

        // With the interval at 0, an absence of 1.1 s is enough: resume loads the downloaded
        // bundle's path and clears IS_NEED_RELOAD.
        SharePerfenceUtil.putInt(app, "RELOAD_INTERVAL", 0);
        controller.pause();
        Thread.sleep(1100);
        controller.resume();
        assertEquals(app.getFilesDir() + "/bundle/bundle/index.android.bundle", loadedBundle());
        assertFalse(SharePerfenceUtil.getBoolean(app, "IS_NEED_RELOAD", true));
    }
}
