package com.selmelin.reactNativePlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.WindowManager;

import com.Telvorix.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** hideScreen, forBiddenScreen / clearBiddenScreen, goToHome, exitApp / exit: what they do to the current activity. */
@RunWith(RobolectricTestRunner.class)
public class GetBaseInfoWindowTest {
    private ModuleHost host;

    @Before
    public void setUp() {
        host = new ModuleHost();
    }

    @Test
    public void hideScreenDismissesTheSplash() {
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());

        host.module.hideScreen();
        ModuleHost.until(() -> true);
        assertFalse(splash.isShowing());
    }

    @Test
    public void forBiddenScreenSetsFlagSecureAndClearBiddenScreenClearsIt() {
        host.module.forBiddenScreen();
        ModuleHost.until(() -> true);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE,
                host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        host.module.clearBiddenScreen();
        ModuleHost.until(() -> true);
        assertEquals(0, host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        MainActivity recreated = host.controller.recreate().get();  // e.g. turned: the new window is the one to secure
        host.js.context.onHostResume(recreated);
        host.module.forBiddenScreen();
        ModuleHost.until(() -> true);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE,
                recreated.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void goToHomeStartsTheHomeScreen() {
        host.module.goToHome();
        Intent home = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void exitAppFinishesTheActivityAndExitEndsTheProcess() {
        host.module.exitApp();
        assertTrue(host.activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        host.module.exit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
