package com.peldavik.securityschool.teacher;

import android.content.Context;

import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.ToastUtils;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * Each test gets a new app with the server stand-in, in the phone's graphics mode; the app's singletons
 * are dropped, since the test JVM keeps them from one app to the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    protected Device device;

    @Before
    public void startDevice() throws Exception {
        for (Class<?> type : new Class<?>[]{PreferenceUtils.class, ToastUtils.class, ApiManager.class,
                UserInfoManager.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        device = new Device();
    }

    @After
    public void stopDevice() {
        device.close();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static PreferenceUtils prefs() {
        return PreferenceUtils.getInstance(app());
    }

    /** Logs the seeded teacher in through the login screen and lands on the main screen. */
    protected void login() {
        device.launch().waitMs(1000);
        device.type("et_phone", "13800138000").type("et_psw", "123456").tap("btn_login");
    }
}
