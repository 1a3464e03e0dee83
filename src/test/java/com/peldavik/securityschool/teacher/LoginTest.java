/*
 * Tests the splash and login screens: the one-second splash handover, when the login button is
 * enabled, phone formatting, presenter validation, server and network error messages, the saved
 * session, and the user agreement link. Most tests launch the app and wait 1000 ms for the splash
 * to hand over. They then type into and tap views by id and check the last toast, the saved prefs
 * and the fake server's request log.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.H5Activity;
import com.peldavik.securityschool.teacher.activity.LoginActivity;
import com.peldavik.securityschool.teacher.activity.SplashActivity;
import com.peldavik.securityschool.teacher.http.ApiUrl;
import com.peldavik.securityschool.teacher.presenter.LoginPresenter;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void splashOpensLoginAfterOneSecondWithoutSavedLogin() {
        device.launch();
        assertTrue(device.top() instanceof SplashActivity);
        device.waitMs(1000);
        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void loginButtonWaitsForBothFieldsAndPhoneIsSentWithoutSpaces() {
        device.launch().waitMs(1000);
        Button login = (Button) device.find("btn_login");
        assertFalse(login.isEnabled());
        device.type("et_phone", "13800138000");
        // The field formats the 11 digits in groups of 3, 4 and 4, but the request body carries
        // the digits without spaces.
        assertEquals("138 0013 8000", ((EditText) device.find("et_phone")).getText().toString());
        assertFalse(login.isEnabled());
        device.type("et_psw", "123456");
        assertTrue(login.isEnabled());
        device.tap("btn_login");
        assertTrue(device.server.log.get(0).contains("\"account\":\"13800138000\""));
    }

    @Test
    public void presenterRefusesBadInputWithoutSending() {
        device.launch().waitMs(1000);
        // The presenter is attached to the visible login activity, so validation runs directly
        // while the button stays disabled.
        LoginPresenter<LoginActivity> presenter = new LoginPresenter<>();
        presenter.onAttach((LoginActivity) device.top());
        // The cases are an empty phone, a 5-digit phone, a 5-character password and a 17-character
        // password. Together they mark the 6 to 16 character password range.
        String[][] cases = {
                {"", "123456", "请输入手机号"},
                {"12345", "123456", "请输入正确的手机号码"},
                {"13800138000", "12345", "您的密码应不小于6个字符"},
                {"13800138000", "12345678901234567", "您的密码不可超过16个字符"},
        };
        for (String[] c : cases) {
            presenter.login(c[0], c[1]);
            assertEquals(c[2], Device.lastToast());
        }
        device.settle();
        // Settling first gives any request that was started a chance to reach the server log
        // before the test checks that the log is empty.
        assertTrue(device.server.log.isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        device.launch().waitMs(1000);
        device.type("et_phone", "13800138000").type("et_psw", "654321").tap("btn_login");
        assertEquals("密码错误", Device.lastToast());
        assertTrue(device.top() instanceof LoginActivity);
        assertFalse(prefs().isLogin());

        device.server.on(ApiUrl.LOGIN, false, null); // the server has no such page: HTTP 404
        device.tap("btn_login");
        assertEquals("请求失败", Device.lastToast());
    }

    @Test
    public void rightPasswordSavesTheSessionAndOpensMainThenSplashSkipsLogin() {
        login();
        assertTrue(device.top() instanceof MainActivity);
        assertTrue(prefs().isLogin());
        assertEquals(1001L, prefs().getOperatorId());
        assertEquals(301L, prefs().getClassId());
        assertEquals("三年级二班", prefs().getClassName());
        assertEquals("im-token-teacher-1001", prefs().getRongCloudToken());
        // The password is not kept after login. The saved value is an empty string.
        assertEquals("", prefs().getUserPassword());
        // The saved user token must be one the fake server issued.
        assertTrue(device.server.tokens.containsKey(prefs().getUserToken()));

        // With a saved session, a fresh launch goes from the splash straight to the main screen
        // after 1 s.
        device.launch();
        assertTrue(device.top() instanceof SplashActivity);
        device.waitMs(1000);
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void userAgreementOpensTheWebPage() {
        device.launch().waitMs(1000);
        device.tap("tv_user_agreement");
        assertTrue(device.top() instanceof H5Activity);
        assertEquals("http://app.example/sc/contract/detail?type=TEACHER", device.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorToast() {
        device.launch().waitMs(1000);
        // With no server at all the toast is the network error text, which differs from the
        // request failed toast shown for an HTTP 404.
        device.server.stop();
        device.type("et_phone", "13800138000").type("et_psw", "123456").tap("btn_login");
        assertEquals(app().getString(R.string.network_error_tips), Device.lastToast());
    }
}
