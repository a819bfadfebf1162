package com.selmelin.reactNativePlugin.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.selmelin.reactNativePlugin.Bean.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DevicesUtilTest {
    @Test
    public void deviceIdIsMadeOnceKeptAndWrittenToUuidXmlOnceStorageIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        DevicesUtil devices = DevicesUtil.getInstance();
        File uuidXml = new File(Environment.getExternalStorageDirectory(), "uuid.xml");

        String id = devices.getDeviceId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, devices.getDeviceId(app));
        assertFalse(uuidXml.exists());   // no storage permission yet

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(id, devices.getDeviceId(app));
        assertEquals(id, FileUtil.getInstance().readXmlToExternal("uuid.xml", "uuid"));

        // app data cleared (reinstalled): the id comes back from uuid.xml
        assertTrue(app.getSharedPreferences("share_data", 0).edit().clear().commit());
        assertEquals(id, devices.getDeviceId(app));
    }

    @Test
    public void preQDeviceWithoutPhoneStatePermissionStillGetsAnId() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertFalse(DevicesUtil.getInstance().getDeviceId(app).isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
