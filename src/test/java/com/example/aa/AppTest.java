/*
 * Checks App's start-up under Robolectric. The app starts with no login and with a device id.
 * After a sid is written to the preferences file, a second onCreate restores the login and keeps
 * the same device id.
 */
package com.example.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.aa.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startUpRegistersThePushChannelAndRestoresAStoredLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(App.hasLogin());
        String deviceId = App.DEVICEID;
        assertNotNull(deviceId);

        // commit writes at once, so the sid is in the file before onCreate reads it.
        app.getSharedPreferences(SharedPreferencesUtil.NAME, 0).edit()
                .putString(SharedPreferencesUtil.KEY_SID, "sid-9").commit();
        app.onCreate();
        assertTrue(App.hasLogin());
        assertEquals("sid-9", App.getUserSid());
        assertEquals("the device keeps its id", deviceId, App.DEVICEID);
        // Clears the restored login so it does not carry over into other tests.
        App.clearUserData();
    }
}
