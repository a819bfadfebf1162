package com.selmelin.reactNativePlugin;

import android.app.Application;

import com.Telvorix.Await;
import com.Telvorix.JsSide;
import com.Telvorix.MainActivity;
import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * GetBaseInfo as React Native runs it: created by GetBaseInfoPackage for a React context whose JS side the test plays
 * (JsSide), with the app's MainActivity, resumed, as the current activity.
 */
final class ModuleHost {
    final Application app = RuntimeEnvironment.getApplication();
    final JsSide js;
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GetBaseInfoModule module;

    ModuleHost() {
        SoLoader.init(app, false);
        js = new JsSide(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        js.context.onHostResume(activity);
        module = (GetBaseInfoModule) new GetBaseInfoPackage().createNativeModules(js.context).get(0);
    }

    /** Runs the main looper until done holds, for at most 10 s (downloads and checks run on their own threads). */
    static void until(BooleanSupplier done) {
        Await.until("the module's work", done);
    }
}
