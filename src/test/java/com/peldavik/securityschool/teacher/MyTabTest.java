/*
 * Robolectric tests for the My tab of the main screen after login: profile fields and statistics,
 * changing the portrait, logout, the entry rows and the screens they open, the version check, the
 * forum red dot and a rejected token. Each test logs in and taps the tab by its label, then drives
 * views through the device helper. Results are read from preferences, from the device's server
 * records, from its request log and from its token map.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import io.rong.imlib.RongIMClient;

public class MyTabTest extends AppTestCase {

    private void openMyTab() {
        login();
        // The tab is found by the text of R.string.tab_my, so the tap follows the app's own label.
        device.tap(app().getString(R.string.tab_my));
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** Waits until the tab's image loader has fetched the photo from the server. */
    private void assertPhotoFetched(String url) {
        // The log is searched for the URL's path followed by a space: with the base URL stripped,
        // .../files/head.png becomes "/files/head.png ", which does not also match a longer path
        // starting the same way.
        String fetch = url.substring(device.server.baseUrl.length()) + " ";
        // Polls at most 50 times 100 ms, about five seconds, because the fetch has not happened
        // yet when the tab opens.
        for (int i = 0; i < 50 && !device.server.log.contains(fetch); i++) {
            device.waitMs(100);
        }
        assertTrue(device.server.log.contains(fetch));
    }

    @Test
    public void tabShowsNamePhotoClassAndStatistics() {
        String portrait = device.server.baseUrl + "/files/head.png";
        // An empty file is enough, since the test checks only that the URL was requested.
        device.server.files.put("head.png", new byte[0]);
        // The portrait is put on teacher 1001 before login, so the profile the tab loads already
        // carries it.
        device.server.find("teachers", "operatorId", 1001).addProperty("portrait", portrait);
        openMyTab();
        assertPhotoFetched(portrait);
        assertEquals("王老师", text("tv_my_name"));
        assertEquals("三年级二班", text("tv_my_class"));
        assertEquals("6", text("tv_my_student_count"));
        assertEquals("8", text("tv_my_parent_count"));
    }

    @Test
    public void changedPhotoIsUploadedSavedAndShown() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The picker lists the public pictures folder, so the photo to choose is written there
        // first.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMyTab();
        // Tapping the head opens the picker; me.png ticks the file and bga_pp_submit returns it
        // for upload.
        device.tap("iv_my_head").tap("me.png").tap("bga_pp_submit");
        String portrait = device.server.find("teachers", "operatorId", 1001).get("portrait").getAsString();
        // After the upload the teacher record holds a URL under the server's /files/ path, and the
        // same URL is saved in preferences and fetched for display.
        assertTrue(portrait.startsWith(device.server.baseUrl + "/files/"));
        assertEquals(portrait, prefs().getPhoto());
        assertPhotoFetched(portrait);
    }

    @Test
    public void logoutDropsTheTokenAndTheSessionAndOpensLogin() {
        openMyTab();
        String token = prefs().getUserToken();
        prefs().setUserPassword("123456"); // as an earlier version of the app kept it
        device.tap("btn_my_logout");
        assertTrue(device.top() instanceof LoginActivity);
        assertEquals("", prefs().getUserPassword());
        assertEquals("", ((TextView) device.find("et_psw")).getText().toString());
        // Logout must reach the server, which drops the token from its map.
        assertFalse(device.server.tokens.containsKey(token));
        assertFalse(prefs().isLogin());
        assertEquals("", prefs().getUserToken());
        // Token, login flag and password are cleared, while the account stays for the next login.
        assertEquals("13800138000", prefs().getUserAccount());
        // The RongIM client is left with no current user.
        assertEquals(null, RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        openMyTab();
        // Each pair is a row id and the simple class name of the screen it opens; names are
        // compared as strings, so these activities need no import here.
        String[][] entries = {
                {"ll_my_change_password", "ChangePasswordActivity"},
                {"ll_my_feed", "HelpAndFeedbackActivity"},
                {"ll_my_problem", "ProblemListActivity"},
                {"ll_my_notice", "SchoolNoticeActivity"},
                {"ll_my_students", "StudentManagerActivity"},
                {"ll_my_attendance", "StudentAttendanceActivity"},
                {"ll_my_approve", "ExamineAndApproveActivity"},
                {"ll_my_forum", "MyForumActivity"},
        };
        for (String[] entry : entries) {
            device.tap(entry[0]);
            assertEquals(entry[1], device.top().getClass().getSimpleName());
            // Back must return to MainActivity, or the next row's tap would not find its view.
            device.back();
            assertTrue(device.top() instanceof MainActivity);
        }
    }

    @Test
    public void versionCheckSaysLatestOrShowsTheUpdateDialog() {
        openMyTab();
        device.tap("ll_my_version");
        // With the server's appVersions as seeded, the check only toasts the latest-version text.
        assertEquals(app().getString(R.string.my_latest_version), Device.lastToast());
        // Raising the first record's versionName to 1.1.0 makes the next check open the update
        // dialog, which shows the name with a V prefix.
        device.server.array("appVersions").get(0).getAsJsonObject().addProperty("versionName", "1.1.0");
        device.tap("ll_my_version");
        assertEquals("V1.1.0", text("tv_versionName"));
    }

    @Test
    public void redDotCountsRepliesSinceMyPostsWereLastReadAndOpensThemWithTheCount() {
        openMyTab();
        View dot = device.top().findViewById(R.id.view_my_red_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        device.tap("ll_my_forum");
        assertEquals("MyForumActivity", device.top().getClass().getSimpleName());
        // The seed data gives five replies since the posts were last read, and the tab passes that
        // number to MyForumActivity as postCount.
        assertEquals(5, device.top().getIntent().getLongExtra("postCount", 0));
        // Opening 回复我的 counts as reading them, so afterwards only newer replies are counted.
        device.tap("回复我的");
        JsonObject comment = new JsonObject();
        for (String[] field : new String[][]{{"id", "c9"}, {"postId", "p1"}, {"userName", "张建国"}, {"content", "收到"},
                {"commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000))}}) {
            comment.addProperty(field[0], field[1]);
        }
        comment.addProperty("operatorId", 0);
        comment.addProperty("userId", 2001);
        device.server.array("forumComments").add(comment);
        device.back().tap("ll_my_forum");
        // Only the one added reply is counted after returning to the tab.
        assertEquals(1, device.top().getIntent().getLongExtra("postCount", 0));
    }

    @Test
    public void aRejectedTokenOnTheTabEndsTheSession() {
        openMyTab();
        // With the server's token map emptied, the token the app holds is no longer accepted.
        device.server.tokens.clear();
        // Going to the problem list and back must lead to a request with that token; its rejection
        // ends the session and lands on login.
        device.tap("ll_my_problem").back();
        assertTrue(device.top() instanceof LoginActivity);
        assertFalse(prefs().isLogin());
    }
}
