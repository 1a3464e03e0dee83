package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.securityschool.teacher.activity.H5ProblemsActivity;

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
}
