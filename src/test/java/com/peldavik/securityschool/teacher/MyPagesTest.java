package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.ChangePasswordActivity;
import com.peldavik.securityschool.teacher.activity.H5ProblemsActivity;
import com.peldavik.securityschool.teacher.activity.LoginActivity;
import com.peldavik.securityschool.teacher.utils.EncodeUtils;

import org.junit.Test;

public class MyPagesTest extends AppTestCase {

    private void open(String path) {
        login();
        ARouter.getInstance().build(path).navigation(device.top());
        device.settle();
    }

    private String webContent() {
        return shadowOf((WebView) device.find("web_view")).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void commonQuestionsListOpensTheAnswer() {
        open("/problem/list");
        assertTrue(device.screen().contains("如何修改登录密码？"));
        assertFalse(device.screen().contains("如何绑定学生证？"));
        device.tap("如何更换头像？");
        assertTrue(device.top() instanceof H5ProblemsActivity);
        assertEquals(device.server.find("questions", "id", 4).get("content").getAsString(), webContent());
    }

    private void changePassword(String old, String password, String sure) {
        device.type("et_original_password", old).type("et_new_password", password).type("et_sure_password", sure)
                .tap("btn_sure");
    }

    @Test
    public void changedPasswordLeadsToLoginWhereOnlyTheNewOneWorks() {
        open("/main/chage/password");
        changePassword("123456", "abc123", "abc123");
        assertTrue(device.top() instanceof LoginActivity);
        assertEquals(EncodeUtils.encodePassword("abc123"), device.server.find("teachers", "operatorId", 1001)
                .get("password").getAsString());
        assertEquals("", prefs().getUserPassword());
        device.type("et_psw", "123456").tap("btn_login");
        assertEquals("密码错误", Device.lastToast());
        device.type("et_psw", "abc123").tap("btn_login");
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void passwordChecksAndAWrongOldPasswordShowTheirToasts() {
        open("/main/chage/password");
        String[][] cases = {
                {"123456", "abc", "abc", "新密码应不小于6个字符"},
                {"123456", "abc_123", "abc_123", "新密码由6-16位数字或字母组成"},
                {"123456", "abc123", "abc124", "新密码和确认密码不一致"},
                {"654321", "abc123", "abc123", "原密码错误"},
        };
        for (String[] c : cases) {
            changePassword(c[0], c[1], c[2]);
            assertEquals(c[3], Device.lastToast());
        }
        assertTrue(device.top() instanceof ChangePasswordActivity);
        assertEquals(EncodeUtils.encodePassword("123456"), device.server.find("teachers", "operatorId", 1001)
                .get("password").getAsString());
    }
}
