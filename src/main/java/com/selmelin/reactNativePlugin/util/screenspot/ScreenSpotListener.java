/*
 * Watches the device image collection and reports to JavaScript, as a "ScreenShot" event carrying
 * the image path, when the newest image looks like a screenshot. getInstance keeps one listener
 * per React context and stops the previous listener's observer when the context object changes.
 * startListenLocal registers a content observer, and each change notification runs
 * checkNewestImage. That method queries the newest image, filters it by name and age, and
 * remembers the last reported path so repeated notifications for one screenshot are sent only
 * once.
 */
package com.selmelin.reactNativePlugin.util.screenspot;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.Locale;

/**
 * 监听截屏: 图库新增的最新图片路径或名称含 "screenshot" 时, 向 JS 发送 "ScreenShot" 事件(参数为图片路径)
 * 每个 React context 一个实例; 需要读取存储的权限, 没有时查询失败只记日志
 */
public class ScreenSpotListener {
    public static final String TAG = "=== ScreenSpotListener";
    public static final String SCREEN_SHOT_EVENT = "ScreenShot";
    // 图片加入图库后多久之内算新截图(秒)
    private static final long MAX_AGE_SECONDS = 10;
    private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static ScreenSpotListener instance;
    private final ReactApplicationContext reactContext;
    private ContentObserver observer;
    private String lastPath;

    private ScreenSpotListener(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public static synchronized ScreenSpotListener getInstance(ReactApplicationContext reactContext) {
        // Compares the context by identity, so a new context object always gets a fresh listener.
        if (instance == null || instance.reactContext != reactContext) {
            // React context 重建后, 旧的监听不再有效
            if (instance != null) {
                instance.stopListen();
            }
            instance = new ScreenSpotListener(reactContext);
        }
        return instance;
    }

    public void startListenLocal() {
        // A second call while registered does nothing, so one listener never registers two
        // observers.
        if (observer != null) {
            return;
        }
        // The main-looper handler makes onChange, and so the query and the emit, run on the main
        // thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                checkNewestImage();
            }
        };
        // notifyForDescendants is true, so changes to single image URIs under the collection also
        // fire onChange.
        reactContext.getContentResolver().registerContentObserver(IMAGES_URI, true, observer);
    }

    private void stopListen() {
        if (observer != null) {
            reactContext.getContentResolver().unregisterContentObserver(observer);
            // Clearing the field lets a later startListenLocal register again.
            observer = null;
        }
    }

    private void checkNewestImage() {
        Cursor cursor = null;
        try {
            // Sorted newest first, so moveToFirst lands on the latest added image. The column
            // indexes below follow PROJECTION's order.
            cursor = reactContext.getContentResolver().query(IMAGES_URI, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            long dateAdded = cursor.getLong(2);
            // The file path is preferred as the identity. The display name is used only when DATA
            // is empty.
            String key = TextUtils.isEmpty(path) ? name : path;
            if (TextUtils.isEmpty(key) || key.equals(lastPath)) {
                return;
            }
            // Case-insensitive match over path and name together, so ".../Screenshots/a.png" and
            // "IMG_Screenshot.jpg" both pass.
            String text = (path + "/" + name).toLowerCase(Locale.ROOT);
            if (!text.contains("screenshot")) {
                return;
            }
            // 有加入时间的, 只认最近加入的
            if (dateAdded > 0 && Math.abs(System.currentTimeMillis() / 1000 - dateAdded) > MAX_AGE_SECONDS) {
                return;
            }
            // Set before the emit, so the path counts as seen even when no catalyst instance is
            // active and the event is not sent.
            lastPath = key;
            if (reactContext.hasActiveCatalystInstance()) {
                reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(SCREEN_SHOT_EVENT, key);
            }
        } catch (Exception e) {
            Log.d(TAG, "查询图库失败: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
