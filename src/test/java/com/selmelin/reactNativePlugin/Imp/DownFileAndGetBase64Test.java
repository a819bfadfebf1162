package com.selmelin.reactNativePlugin.Imp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.util.Base64;

import com.Telvorix.Await;
import com.Telvorix.LocalServer;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.selmelin.reactNativePlugin.okhttp.OkHttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The listener OkHttpUtil's list download is made for: one promise for the Base64 of every file in the list. */
@RunWith(RobolectricTestRunner.class)
public class DownFileAndGetBase64Test {
    @Test
    public void resolvesOnceWithTheBase64OfEveryFileOfTheList() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] first = "first file".getBytes(UTF_8);
        byte[] second = "second".getBytes(UTF_8);
        AtomicReference<ReadableMap> resolved = new AtomicReference<>();
        try (LocalServer server = new LocalServer()) {
            ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                    server.put("/1", first, "Content-Disposition", "attachment; filename=1.txt"),
                    server.put("/2", second, "Content-Disposition", "attachment; filename=2.txt")));
            OkHttpUtil util = OkHttpUtil.getInstance();
            util.init();
            util.setToken("t0ken");
            util.setActivity(activity);
            util.setSavePath(new File(activity.getFilesDir(), "base64").getPath());
            util.setCallback(new DownFileAndGetBase64(urls.size(), new PromiseImpl(
                    args -> assertTrue(resolved.compareAndSet(null, (ReadableMap) args[0])), null)));
            util.down(urls);
            Await.until("the promise", () -> resolved.get() != null);
        }

        assertTrue(resolved.get().getBoolean("result"));
        assertEquals(Arrays.asList(Base64.encodeToString(first, Base64.DEFAULT), Base64.encodeToString(second, Base64.DEFAULT)),
                resolved.get().getArray("basearray").toArrayList());
    }
}
