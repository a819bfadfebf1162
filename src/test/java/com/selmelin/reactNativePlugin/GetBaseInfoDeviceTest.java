/*
 * Tests for the device methods the JS side calls, on a module built by ModuleHost. getDeviceInfo
 * asks for WRITE_EXTERNAL_STORAGE with request code 90015, and the tests answer through
 * onRequestPermissionsResult followed by a pause and resume. A grant yields the stored
 * DEVICES_UUID as uniqueCode, while a denial or cancelled dialog yields "", and only a denial the
 * user has forbidden asking again adds a toast. Other tests cover PermissionUtil with mixed
 * answers, versionCode read from the package info, navigation bar height derived from the real and
 * window display heights, and isRoot on a device without su.
 */
package com.selmelin.reactNativePlugin;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import com.facebook.react.bridge.ReadableMap;
import com.selmelin.reactNativePlugin.Bean.SharePerference;
import com.selmelin.reactNativePlugin.permission.PermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** getDeviceInfo, getVersionCode, getVirtualBoradHeight / getVirtualBoardEnabled and isRoot, as the JS side calls them. */
@RunWith(RobolectricTestRunner.class)
public class GetBaseInfoDeviceTest {
    private ModuleHost host;

    @Before
    public void setUp() {
        host = new ModuleHost();
    }

    /**
     * deviceType is the brand followed directly by the model, with no separator.
     */
    private static void assertDeviceMap(ReadableMap map) {
        assertEquals(Build.BRAND + Build.MODEL, map.getString("deviceType"));
        assertEquals(Build.VERSION.RELEASE, map.getString("systemVersion"));
        assertEquals(Build.MODEL, map.getString("phoneModel"));
        assertEquals(Build.BRAND, map.getString("phoneBrand"));
    }

    @Test
    public void grantedDeviceInfoCarriesTheStoredDeviceCode() {
        // Granted up front, so getDeviceInfo resolves without a permission request.
        shadowOf(host.app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        JsPromise promise = new JsPromise();
        host.module.getDeviceInfo(promise);

        ReadableMap map = (ReadableMap) promise.await().value;
        assertDeviceMap(map);
        assertFalse(map.getString("uniqueCode").isEmpty());
        // The code handed to JS must be the one stored under DEVICES_UUID.
        assertEquals(SharePerference.getValue("DEVICES_UUID", host.app), map.getString("uniqueCode"));
    }

    @Test
    public void deniedDeviceInfoHasAnEmptyDeviceCodeAndForeverDenialAlsoToasts() {
        for (boolean forever : new boolean[]{false, true}) {
            // Rationale is set to !forever: in the first round it is true, which makes a plain
            // denial, and in the second it is false, which makes a denial the user has forbidden
            // asking again.
            shadowOf(host.app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, !forever);
            JsPromise promise = new JsPromise();
            host.module.getDeviceInfo(promise);
            // getDeviceInfo always requests with code 90015.
            assertEquals(90015, shadowOf(host.activity).getLastRequestedPermission().requestCode);
            // the user answers; ReactActivity hands the answer to the module's listener on its next resume
            host.activity.onRequestPermissionsResult(90015, new String[]{WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            host.controller.pause().resume();

            ReadableMap map = (ReadableMap) promise.await().value;
            assertDeviceMap(map);
            assertEquals("", map.getString("uniqueCode"));
            // Only the forever round toasts.
            assertEquals(forever, ShadowToast.getLatestToast() != null);
        }
    }

    @Test
    public void anInterruptedPermissionRequestGivesNoDeviceCode() {
        JsPromise promise = new JsPromise();
        host.module.getDeviceInfo(promise);
        // Empty arrays are what a cancelled dialog delivers, and the promise still resolves with
        // an empty code.
        host.activity.onRequestPermissionsResult(90015, new String[0], new int[0]);   // dialog cancelled
        host.controller.pause().resume();
        assertEquals("", ((ReadableMap) promise.await().value).getString("uniqueCode"));
    }

    @Test
    public void oneGrantedAndOneDeniedOnceIsDeniedNotDeniedForever() {
        // Rationale stays true for the storage permission, so its denial counts as plain.
        shadowOf(host.app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        String[] answer = {null};
        PermissionUtil.getInstance().checkPermissions(host.activity, new PermissionUtil.PermissionCallBack() {
            @Override public void permissionsGranted() { answer[0] = "granted"; }
            @Override public void permissionsDenied() { answer[0] = "denied"; }
            @Override public void permissionsDeniedForever() { answer[0] = "forever"; }
        }, 7, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // The shadow grant makes any later check see READ_PHONE_STATE as granted.
        shadowOf(host.app).grantPermissions(READ_PHONE_STATE);
        host.activity.onRequestPermissionsResult(7, new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        host.controller.pause().resume();
        // One plain denial plus one grant gives "denied", not "granted" and not "forever".
        assertEquals("denied", answer[0]);
    }

    @Test
    public void versionCodeIsTheInstalledOne() throws Exception {
        // Sets the installed versionCode to 37, which the module returns as the string "37".
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionCode = 37;
        JsPromise promise = new JsPromise();
        host.module.getVersionCode(promise);
        assertEquals("37", promise.await().value);

        // onHostDestroy leaves no current activity, so the version has to come from the
        // application context.
        host.js.context.onHostDestroy();  // no current activity: the app's own version still answers
        JsPromise withoutActivity = new JsPromise();
        host.module.getVersionCode(withoutActivity);
        assertEquals("37", withoutActivity.await().value);
    }

    @Test
    public void virtualBoardHeightIsTheNavigationBarsWhenTheWindowLeavesRoomForIt() {
        // Height of the system's navigation_bar_height dimension in pixels.
        int barHeight = host.app.getResources().getDimensionPixelSize(
                host.app.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        Display display = host.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        JsPromise height = new JsPromise();
        JsPromise enabled = new JsPromise();
        host.module.getVirtualBoradHeight(height);
        host.module.getVirtualBoardEnabled(enabled);
        // The real height equals the window height, so there is no bar: the height is 0 and
        // enabled is false.
        assertEquals(0, height.await().value);
        assertEquals(false, enabled.await().value);

        // The real height becomes the window height plus the bar, so the difference is the bar;
        // for example a window of 470 and a bar of 48 give a real height of 518 and an answer of
        // 48.
        shadowOf(display).setRealHeight(size.y + barHeight);
        height = new JsPromise();
        enabled = new JsPromise();
        host.module.getVirtualBoradHeight(height);
        host.module.getVirtualBoardEnabled(enabled);
        assertEquals(barHeight, height.await().value);
        assertEquals(true, enabled.await().value);
    }

    @Test
    public void isRootShowsNoDialogWithoutAnExecutableSu() {
        // The dialog that was already latest, so the test can confirm that isRoot added none.
        Dialog splash = ShadowDialog.getLatestDialog();
        host.module.isRoot();
        ModuleHost.until(() -> true);
        // Still the same dialog and no toast: without an executable su nothing is shown.
        assertSame(splash, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
