package com.peldavik.securityschool.teacher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.ToastUtils;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.utils.UserInfoManager;
import com.peldavik.server.SchoolServer;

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

    /** The address of a picture of one colour that the server serves, for a portrait. */
    protected String photo(int rgb) {
        device.server.files.put("photo.png", SchoolServer.png(rgb));
        return device.server.baseUrl + "/files/photo.png";
    }

    /** Sets the portrait of every row of the server's array (students, parents). */
    protected void setPortraits(String array, String portrait) {
        for (JsonElement row : device.server.array(array)) {
            row.getAsJsonObject().addProperty("portrait", portrait);
        }
    }

    /** The colour in the middle of the image view's picture once the image loader is done; 0 for a shape. */
    protected int colour(View view) {
        for (int i = 0; i < 30; i++) {
            device.waitMs(50); // each lets real time pass too, for the loader's threads
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
    }

    /** Logs the seeded teacher in through the login screen and lands on the main screen. */
    protected void login() {
        device.launch().waitMs(1000);
        device.type("et_phone", "13800138000").type("et_psw", "123456").tap("btn_login");
    }
}
