/*
 * Tests the leave approval screen, which is opened through the ARouter path /approve/main. The
 * screen has pending and approved tabs in a ViewPager. The tests cover paged and reloaded lists,
 * the details screen and its photo preview, rejecting with a comment and approving without one,
 * avatar reloads and an expired login. Helpers find each tab's fragment in the top activity,
 * flatten view texts for comparison, and read the fake server's leaves array and request log. Rows
 * are opened by tapping text they show, such as an application date.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.ApprovalDetailsActivity;
import com.peldavik.securityschool.teacher.activity.LoginActivity;
import com.peldavik.securityschool.teacher.fragment.ApprovedFragment;
import com.peldavik.securityschool.teacher.fragment.NoApprovedFragment;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import org.junit.Test;

public class LeaveApprovalTest extends AppTestCase {

    private void openApprovals() {
        login();
        // The route is started from the current top activity, and the settle lets the new activity
        // come up before the tests look for its views.
        ARouter.getInstance().build("/approve/main").navigation(device.top());
        device.settle();
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails with the fragment's class name when no attached fragment is of that type.
        throw new AssertionError(type.getSimpleName());
    }

    private int rows(Class<? extends Fragment> type) {
        return ((RecyclerView) page(type).findViewById(R.id.rv_community)).getAdapter().getItemCount();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView contributes its text and a newline. A group recurses into its children in
            // child order. Any other view contributes an empty string, because the loop condition
            // checks for ViewGroup on every pass.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private JsonObject leave(String id) {
        for (JsonElement e : device.server.array("leaves")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int approveRequests() {
        int n = 0;
        for (String line : device.server.log) {
            // The approve path is matched with a trailing space, so logged paths that only start
            // with the same letters are not counted.
            n += line.startsWith("/sc/leave/approve ") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tabsSwitchThePageAndTheHighlight() {
        openApprovals();
        ViewPager pager = (ViewPager) device.find("vp");
        // The pending tab is page 0 and the approved tab is page 1.
        assertEquals(0, pager.getCurrentItem());
        device.tap("已审批");
        assertEquals(1, pager.getCurrentItem());
        // viw_approved is the id as it stands. The underline beneath the chosen tab is shown and
        // the other one is hidden.
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.viw_approved).getVisibility());
        assertEquals(View.GONE, device.top().findViewById(R.id.view_no_approved).getVisibility());
        assertEquals(app().getResources().getColor(R.color.app_font_green), ((TextView) device.find("tv_approved")).getCurrentTextColor());
        device.tap("待审批");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.view_no_approved).getVisibility());
    }

    @Test
    public void listsShowTheLeavesPageOnPullUpAndReloadOnPullDown() {
        openApprovals();
        String pending = texts(page(NoApprovedFragment.class));
        // The first pending row's texts in layout order are the parent's name, the relation in
        // parentheses, the status, the application time, the reason, and then the start and end of
        // the leave.
        assertTrue(pending, pending.contains("李秀英\n(张小明一妈妈)\n待审批\n申请时间：2024/05/21 08:15\n原因：牙疼，去看牙医\n"
                + "2024/05/21 08:30 - 2024/05/21 17:00"));
        assertEquals(10, rows(NoApprovedFragment.class));
        String finished = texts(page(ApprovedFragment.class));
        assertTrue(finished, finished.startsWith("王强\n(王芳一爸爸)\n已通过\n") && finished.contains("陈丽\n(李华一妈妈)\n未通过\n"));

        ((RecyclerView) device.find("rv_community")).scrollToPosition(9);
        // Pulling up from row 9 loads page 2, which brings the pending list to 12 rows.
        device.settle().swipe("up", "refresh_layout");
        assertEquals(12, rows(NoApprovedFragment.class));
        // The most recent logged request must be the one that asked for page 2.
        assertTrue(device.server.log.get(device.server.log.size() - 1).contains("\"pageNo\":2"));

        // The server's leaves are removed so that the pull-down reload returns nothing and the
        // empty text appears.
        while (device.server.array("leaves").size() > 0) {
            device.server.array("leaves").remove(0);
        }
        ((RecyclerView) device.find("rv_community")).scrollToPosition(0);
        device.settle().swipe("down", "refresh_layout");
        assertTrue(texts(page(NoApprovedFragment.class)).contains("暂无数据"));
    }

    @Test
    public void aLeaveShowsItsDetailsAndItsPhotosOpenThePreview() {
        openApprovals();
        // Opens the pending row whose texts show this application date.
        device.tap("申请时间：2024/05/21");
        assertTrue(device.top() instanceof ApprovalDetailsActivity);
        assertEquals("李秀英(张小明一妈妈)", ((TextView) device.find("tv_parent_name")).getText().toString());
        assertEquals("病假", ((TextView) device.find("tv_type")).getText().toString());
        assertEquals("待审批", ((TextView) device.find("tv_status")).getText().toString());
        assertEquals("牙疼，去看牙医", ((TextView) device.find("tv_reason")).getText().toString());
        // The details screen writes dates with dashes, while the list writes them with slashes.
        assertEquals("2024-05-21 08:30", ((TextView) device.find("tv_begin_time")).getText().toString());
        assertEquals("2024-05-21 17:00", ((TextView) device.find("tv_end_time")).getText().toString());
        ViewGroup photos = (ViewGroup) device.find("ll_img");
        assertEquals(2, photos.getChildCount());
        // A width above zero shows that the photo view was laid out before it is clicked.
        assertTrue(photos.getChildAt(1).getWidth() > 0);
        photos.getChildAt(1).performClick();
        device.settle();
        assertTrue(device.top() instanceof BGAPhotoPreviewActivity);
        // The preview's counter reads 2 of 2 because the second photo was clicked.
        device.find("2/2");
    }

    @Test
    public void aRejectedLeaveMovesFromPendingToApproved() {
        openApprovals();
        device.tap("申请时间：2024/05/20").tap("tv_disagree");
        // The typed text is 8 characters long including spaces, yet the counter shows 5, the
        // length without the outer spaces. The comment stored on the server keeps every space.
        device.type("et_feed", "  请补病假条 ");
        assertEquals("5", ((TextView) device.find("tv_input_amount")).getText().toString());
        device.tap("提交");
        assertTrue(device.top() instanceof ApprovalDetailsActivity);
        JsonObject leave = leave("3014");
        assertEquals("NOT_PASSED", leave.get("status").getAsString());
        assertEquals("  请补病假条 ", leave.get("approvalComment").getAsString());
        // 1001 is the logged-in operator's id, as LoginTest shows.
        assertEquals(1001, leave.get("teacherId").getAsLong());

        assertEquals("未通过", ((TextView) device.find("tv_status")).getText().toString());
        // Once a leave has been decided, the bottom bar with the decision buttons is hidden.
        assertEquals(View.GONE, device.top().findViewById(R.id.ll_bottom).getVisibility());

        device.back();
        // After going back, the rejected leave has left the pending list and appears in the
        // approved tab with the not-passed status.
        assertFalse(texts(page(NoApprovedFragment.class)).contains("2024/05/20"));
        device.tap("已审批");
        assertTrue(texts(page(ApprovedFragment.class)).contains("赵刚\n(赵磊一爸爸)\n未通过"));
    }

    @Test
    public void rejectingNeedsACommentButApprovingDoesNot() {
        openApprovals();
        // Submitting a rejection without a comment shows a toast and sends no approve request.
        device.tap("申请时间：2024/05/21").tap("tv_disagree").tap("提交");
        assertEquals("请输入审批意见", Device.lastToast());
        assertEquals(0, approveRequests());
        // Approving with an empty comment sends one request, and the server stores an empty
        // approvalComment.
        device.back().tap("tv_agree").tap("提交");
        assertEquals(1, approveRequests());
        assertEquals("PASSED", leave("3015").get("status").getAsString());
        assertEquals("", leave("3015").get("approvalComment").getAsString());
    }

    private View firstAvatar(Class<? extends Fragment> type) {
        return ((RecyclerView) page(type).findViewById(R.id.rv_community)).getChildAt(0).findViewById(R.id.iv_avatar);
    }

    @Test
    public void rowsReloadedWithoutPortraitsShowNoOtherPhoto() {
        // Gives every parent a red portrait so the avatar colour can be recognised in both tabs.
        setPortraits("parents", photo(0xff0000));
        openApprovals();
        assertEquals(0xff0000, colour(firstAvatar(NoApprovedFragment.class)));
        assertEquals(0xff0000, colour(firstAvatar(ApprovedFragment.class)));
        // After the portraits are cleared and both lists are pulled down, the first rows must stop
        // showing the earlier red photo.
        setPortraits("parents", "");
        device.swipe("down", "refresh_layout").swipe("down", "refresh_layout#2"); // both pages
        assertNotEquals(0xff0000, colour(firstAvatar(NoApprovedFragment.class)));
        assertNotEquals(0xff0000, colour(firstAvatar(ApprovedFragment.class)));
    }

    @Test
    public void anExpiredLoginOnTheDetailsGoesBackToLogin() {
        openApprovals();
        // Clearing the server's tokens makes the saved session invalid. The next request from the
        // details screen returns the user to login and clears the saved login flag.
        device.server.tokens.clear();
        device.tap("申请时间：2024/05/21");
        assertTrue(device.top() instanceof LoginActivity);
        assertFalse(prefs().isLogin());
    }
}
