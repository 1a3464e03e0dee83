/*
 * Robolectric tests for the teacher app's secondary pages, each opened by its ARouter path: the
 * common question list, password change, help and feedback with photo upload, and school notices.
 * Each test logs in, routes to a page from the current top activity, then drives it by view id or
 * visible text through the device helper. Results are checked in toasts, in the activity on top,
 * in the HTML handed to web views and in the records of the device's server, which starts teacher
 * 1001 with the password 123456.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.ChangePasswordActivity;
import com.peldavik.securityschool.teacher.activity.H5NoticeActivity;
import com.peldavik.securityschool.teacher.activity.H5ProblemsActivity;
import com.peldavik.securityschool.teacher.activity.HelpAndFeedbackActivity;
import com.peldavik.securityschool.teacher.activity.LoginActivity;
import com.peldavik.securityschool.teacher.http.ApiUrl;
import com.peldavik.securityschool.teacher.utils.EncodeUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyPagesTest extends AppTestCase {

    /**
     * Login comes first so the routed page has a session; navigation starts from the current top
     * activity, and settle runs before the test reads the new screen.
     */
    private void open(String path) {
        login();
        ARouter.getInstance().build(path).navigation(device.top());
        device.settle();
    }

    /**
     * Reads, through Robolectric's WebView shadow, the HTML that the page last passed to
     * loadDataWithBaseURL on the view with id web_view.
     */
    private String webContent() {
        return shadowOf((WebView) device.find("web_view")).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void commonQuestionsListOpensTheAnswer() {
        open("/problem/list");
        // The list must show one known question and leave out another, so the check covers both
        // presence and filtering.
        assertTrue(device.screen().contains("如何修改登录密码？"));
        assertFalse(device.screen().contains("如何绑定学生证？"));
        device.tap("如何更换头像？");
        assertTrue(device.top() instanceof H5ProblemsActivity);
        // The tapped title opens the answer page, which shows the stored content of question 4
        // verbatim.
        assertEquals(device.server.find("questions", "id", 4).get("content").getAsString(), webContent());
    }

    private void changePassword(String old, String password, String sure) {
        device.type("et_original_password", old).type("et_new_password", password).type("et_sure_password", sure)
                .tap("btn_sure");
    }

    @Test
    public void changedPasswordLeadsToLoginWhereOnlyTheNewOneWorks() {
        open("/main/chage/password");
        // 123456 is teacher 1001's seeded password; the line at the end of the next test checks
        // that it is still stored.
        changePassword("123456", "abc123", "abc123");
        assertTrue(device.top() instanceof LoginActivity);
        // The server keeps the encoded form, so the expectation runs the new password through the
        // same EncodeUtils call.
        assertEquals(EncodeUtils.encodePassword("abc123"), device.server.find("teachers", "operatorId", 1001)
                .get("password").getAsString());
        assertEquals("", prefs().getUserPassword());
        // On the login screen the old password is refused with 密码错误, and only the new one reaches
        // the main screen.
        device.type("et_psw", "123456").tap("btn_login");
        assertEquals("密码错误", Device.lastToast());
        device.type("et_psw", "abc123").tap("btn_login");
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void passwordChecksAndAWrongOldPasswordShowTheirToasts() {
        open("/main/chage/password");
        // Each row is old password, new password, confirmation and expected toast: too short, an
        // underscore outside digits and letters, a mismatched confirmation, and a wrong old
        // password.
        String[][] cases = {
                {"123456", "abc", "abc", "新密码应不小于6个字符"},
                {"123456", "abc_123", "abc_123", "新密码由6-16位数字或字母组成"},
                {"123456", "abc123", "abc124", "新密码和确认密码不一致"},
                {"654321", "abc123", "abc123", "原密码错误"},
        };
        // All rows run on the same page without reopening it, so every failure must leave the form
        // in place for the next row.
        for (String[] c : cases) {
            changePassword(c[0], c[1], c[2]);
            assertEquals(c[3], Device.lastToast());
        }
        device.server.on(ApiUrl.CHANGE_PASSWORD, true, null); // the server has no such page: HTTP 404
        // A failed request shows 请求失败, keeps the form open and leaves the stored password as it
        // was.
        changePassword("123456", "abc123", "abc123");
        assertEquals("请求失败", Device.lastToast());
        assertTrue(device.top() instanceof ChangePasswordActivity);
        assertEquals(EncodeUtils.encodePassword("123456"), device.server.find("teachers", "operatorId", 1001)
                .get("password").getAsString());
    }

    @Test
    public void feedbackWithTwoPhotosUploadsThemAndStoresTheAdvice() throws IOException {
        // The picker lists the files in the public pictures folder, so two 8x8 PNGs are written
        // there first; mkdirs creates the folder if it is missing.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        open("/my/feed");
        // Until text is typed the submit action tv_right is not on screen at all.
        assertFalse(device.screen().contains("tv_right"));
        device.type("et_feed", "希望增加考勤导出");
        assertEquals("提交", ((TextView) device.find("tv_right")).getText().toString());
        // bga_snpl_add opens the picker; tapping the two file names ticks both, and bga_pp_submit
        // returns them to the feedback page.
        device.tap("bga_snpl_add").tap("a.png").tap("b.png").tap("bga_pp_submit");
        device.tap("提交");
        assertEquals("提交成功", Device.lastToast());
        assertFalse(device.top() instanceof HelpAndFeedbackActivity);
        // The first stored advice must carry the typed text, operator id 1001 and one image URL
        // per chosen photo.
        JsonObject advice = device.server.array("advices").get(0).getAsJsonObject();
        assertEquals("希望增加考勤导出", advice.get("content").getAsString());
        assertEquals(1001, advice.get("id").getAsLong());
        assertEquals(2, advice.getAsJsonArray("images").size());
        for (JsonElement image : advice.getAsJsonArray("images")) {
            // Each image URL must start with the server's /files/ path, and the rest of it must
            // name a file the server received.
            assertTrue(device.server.files.containsKey(image.getAsString().substring((device.server.baseUrl + "/files/").length())));
        }
    }

    @Test
    public void schoolNoticesPageRefreshAndOpenTheDetail() {
        open("/school/notice");
        RecyclerView list = (RecyclerView) device.find("rv_community");
        // The first page holds 10 notices; the upward swipes load one more and the downward swipes
        // refresh back to 10.
        assertEquals(10, list.getAdapter().getItemCount());
        device.swipe("up", "refresh_layout").swipe("up", "refresh_layout");
        assertEquals(11, list.getAdapter().getItemCount());
        device.swipe("down", "refresh_layout").swipe("down", "refresh_layout");
        assertEquals(10, list.getAdapter().getItemCount());
        device.tap("期末考试安排");
        assertTrue(device.top() instanceof H5NoticeActivity);
        // find checks that the detail page shows the heading 公告详情.
        device.find("公告详情");
        // The notice titled 期末考试安排 is record 112, and its content is loaded into the web view
        // unchanged.
        assertEquals(device.server.find("notices", "id", 112).get("content").getAsString(), webContent());
    }
}
