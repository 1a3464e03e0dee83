/*
 * Tests the messaging features built on the Rong IM kit. They cover the conversation list, private
 * chats with class parents, group creation, member and group details, history search and the
 * gathered system conversations. Incoming messages are injected through
 * RongIMClient.receiveMessage. Screens are reached by tapping or through ARouter paths. Checks
 * read the rc_list rows, the last toast, the client's stored messages and the fake server's groups
 * array. Group tests start from the seeded group 7001 through groupDetails, which logs in first.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.ConversationActivity;
import com.peldavik.securityschool.teacher.activity.CreatePrivateActivity;
import com.peldavik.securityschool.teacher.activity.GroupSearchChattingActivity;
import com.peldavik.securityschool.teacher.activity.SocialGroupDetailActivity;
import com.peldavik.securityschool.teacher.activity.SocialMemberDetailActivity;
import com.peldavik.securityschool.teacher.activity.SubConversationListActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class MessagesTest extends AppTestCase {

    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

    private void messagesTab() {
        device.tap("消息");
    }

    private void receive(Conversation.ConversationType type, String targetId, String sender, String text) {
        // Each message is delivered as a text message from the given sender. The settle lets the
        // lists refresh before the next step reads them.
        RongIMClient.getInstance().receiveMessage(type, targetId, sender, TextMessage.obtain(text));
        device.settle();
    }

    /** The texts of the rows of a conversation list or a chat, top first. */
    private String rows() {
        ViewGroup list = (ViewGroup) device.find("rc_list");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row adds "title:content;", so an empty list gives an empty string and the order
            // follows the child order from top to bottom.
            out.append(text(list.getChildAt(i), R.id.rc_conversation_title)).append(':')
                    .append(text(list.getChildAt(i), R.id.rc_conversation_content)).append(';');
        }
        return out.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void open(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation(device.top());
        device.settle();
    }

    private JsonObject group(long groupId) {
        for (JsonElement e : device.server.array("groups")) {
            if (e.getAsJsonObject().get("groupId").getAsLong() == groupId) {
                return e.getAsJsonObject();
            }
        }
        // Returns null once the group has been removed from the server, which the dissolve test
        // checks.
        return null;
    }

    /** Ticks the check box in the row that shows this name. */
    private void tick(String name) {
        ((View) device.find(name).getParent()).findViewById(R.id.cb_member_select).performClick();
        device.settle();
    }

    private void tapGridCell(int fromEnd) {
        GridView grid = (GridView) device.find("gridview");
        // Counts cells from the end of the grid: 2 is the second-last cell, which these tests use
        // to add members, and 1 is the last cell, used to remove them. This also assumes that
        // child index equals adapter position, so all the cells must be laid out.
        int position = grid.getCount() - fromEnd;
        grid.performItemClick(grid.getChildAt(position), position, position);
        device.settle();
    }

    @Test
    public void tabListsConversationsNewestFirstAndPlusOpensThePopup() {
        login();
        receive(PRIVATE, "parent_2001", "parent_2001", "老师好");
        receive(PRIVATE, "parent_2002", "parent_2002", "孩子今天请假");
        messagesTab();
        // The second message arrived last, so its conversation is listed first.
        assertEquals("李秀英:孩子今天请假;张建国:老师好;", rows());

        device.tap("iv_add");
        device.find("发起私聊");
        device.find("发起群聊");
    }

    @Test
    public void privateChatFromAParentOfTheClass() {
        login();
        // Clears one parent's portrait so the contact list also has to show a row without a photo.
        device.server.find("parents", "parentId", 2002).addProperty("portrait", ""); // no photo set
        messagesTab();
        device.tap("iv_add").tap("发起私聊");
        assertTrue(device.top() instanceof CreatePrivateActivity);
        device.find("张建国");
        device.find("张小明爸爸");
        // Typing a single character filters the contacts, so the name without that character
        // disappears from the screen.
        device.type("et_search", "李");
        device.find("李秀英");
        assertFalse(device.screen().contains("张建国"));

        device.tap("李秀英");
        assertTrue(device.top() instanceof SocialMemberDetailActivity);
        device.tap("btn_chat");
        assertTrue(device.top() instanceof ConversationActivity);
        assertEquals("李秀英", ((TextView) device.find("tv_title")).getText().toString());
        device.type("rc_edit_text", "明天家长会").tap("rc_send_toggle");
        // In a chat, the rows show the sender's name and the text that was sent.
        assertEquals("王老师:明天家长会;", rows());

        device.back().tap("tv_cancel");
        assertTrue(device.top() instanceof MainActivity);
        // After leaving the chat and cancelling the picker, the messages tab lists the new chat
        // with its last message.
        assertEquals("李秀英:明天家长会;", rows());
    }

    @Test
    public void createGroupChecksNameAndMembersThenOpensTheGroupChat() {
        login();
        messagesTab();
        device.tap("iv_add").tap("发起群聊");
        device.tap("btn_create_group");
        // The name is checked before the members, so the members toast appears only after a name
        // has been typed.
        assertEquals("请输入群聊名称", Device.lastToast());
        device.type("et_group_name", "春游小组").tap("btn_create_group");
        assertEquals("请选择群组成员", Device.lastToast());

        device.tap("stv_member_count");
        tick("张建国");
        device.find("选择群成员(1)");
        // Tapping the first view with id cb_member_select raises the selection count from 1 to 8.
        device.tap("cb_member_select");
        device.find("选择群成员(8)");
        device.tap("确定");
        device.find("已选8人");
        device.tap("btn_create_group");

        assertTrue(device.top() instanceof ConversationActivity);
        assertEquals("春游小组", ((TextView) device.find("tv_title")).getText().toString());
        JsonObject group = group(7002);
        assertEquals("春游小组", group.get("groupName").getAsString());
        // The new group has id 7002 and nine members, one more than the eight parents selected.
        assertEquals(9, group.getAsJsonArray("members").size());
    }

    @Test
    public void memberDetailsKeepTheSwitchesAndClearTheHistory() {
        login();
        receive(PRIVATE, "parent_2001", "parent_2001", "收到");
        open("/social/member/detail", "rongcloudId", "parent_2001");
        assertEquals("张建国", ((TextView) device.find("tv_name")).getText().toString());
        assertEquals("13900000001", ((TextView) device.find("tv_phone")).getText().toString());
        // Both switches are turned on before leaving. Reopening the details then shows that their
        // state was kept.
        device.tap("switch_disturb").tap("switch_top").back();

        open("/social/member/detail", "rongcloudId", "parent_2001");
        assertTrue(((Switch) device.find("switch_disturb")).isChecked());
        assertTrue(((Switch) device.find("switch_top")).isChecked());
        device.tap("stv_delete_history");
        device.find(app().getString(R.string.clean_private_chat_history));
        device.tap("确定");
        assertEquals(app().getString(R.string.clear_success), Device.lastToast());
        // Clearing the history removes every stored message of this private conversation from the
        // client.
        assertTrue(RongIMClient.getInstance().getMessages(PRIVATE, "parent_2001").isEmpty());
    }

    @Test
    public void unknownMemberClosesTheDetails() {
        login();
        open("/social/member/detail", "rongcloudId", "parent_9999");
        assertEquals("该用户不存在", Device.lastToast());
        // An unknown rongcloudId shows a toast and closes the details screen, which leaves the
        // main screen on top.
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void searchTheChatHistory() {
        login();
        receive(PRIVATE, "parent_2003", "parent_2003", "作业写完了");
        receive(PRIVATE, "parent_2003", "parent_2003", "明天交作业");
        receive(PRIVATE, "parent_2003", "parent_2003", "谢谢老师");
        open("/social/member/detail", "rongcloudId", "parent_2003");
        device.tap("stv_chat_history");
        assertTrue(device.top() instanceof GroupSearchChattingActivity);
        device.find("陈丽");
        device.type("et_search", "作业");
        device.find("明天交作业");
        device.find("作业写完了");
        // Only the messages that contain the typed text are listed. The third message does not
        // contain it.
        assertFalse(device.screen().contains("谢谢老师"));
        device.type("et_search", "考试");
        // A search with no matches shows the no-results view.
        device.find("ac_tv_search_no_results");
    }

    @Test
    public void gatheredSystemConversationsOpenTheirSubList() {
        login();
        receive(Conversation.ConversationType.SYSTEM, "school", "school", "学校放假通知");
        messagesTab();
        // System conversations are gathered into one list row. Tapping that row opens the sub-list
        // activity.
        device.tap("系统消息");
        assertTrue(device.top() instanceof SubConversationListActivity);
        assertEquals(app().getString(R.string.de_actionbar_sub_system), ((TextView) device.find("tv_title")).getText().toString());
        assertEquals("school:学校放假通知;", rows());
    }

    /** Opens the seeded group's chat and its details from the chat's top bar. */
    private void groupDetails() {
        login();
        RongIM.getInstance().startGroupChat(device.top(), "7001", "三年级二班家长群");
        // The chat's top bar offers a text button that opens the group details.
        device.settle().tap("详情");
        assertTrue(device.top() instanceof SocialGroupDetailActivity);
    }

    @Test
    public void groupDetailsChangePhotoNameAndNotice() throws Exception {
        groupDetails();
        assertEquals("三年级二班家长群", ((SuperTextView) device.find("stv_group_name")).getRightString());
        device.find("本周五下午三点开家长会");
        device.find("陈丽");

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "class.png"))) {
            // A 600 by 400 PNG is written to the public pictures folder so that the album picker
            // can offer it.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.tap("st_group_portrait").tap("相册").tap("class.png").tap("bga_pp_submit").waitMs(500);
        // The uploaded portrait is saved on the server under the server's /files/ path.
        assertTrue(group(7001).get("portrait").getAsString().startsWith(device.server.baseUrl + "/files/"));
        assertTrue(device.top() instanceof SocialGroupDetailActivity);
        Files.write(new File(pictures, "notes.png").toPath(), "not a picture".getBytes());
        device.tap("st_group_portrait").tap("相册").tap("notes.png").tap("bga_pp_submit"); // the crop fails

        // An empty name shows a toast and is not sent to the server.
        device.tap("stv_group_name").type("et_name", "").tap("完成");
        assertEquals("请输入群昵称", Device.lastToast());
        device.type("et_name", "家长委员会").tap("完成");
        device.find("家长委员会");
        // After the rename, the group info held by the IM kit has the same portrait as the server.
        assertEquals(group(7001).get("portrait").getAsString(),
                RongUserInfoManager.getInstance().getGroupInfo("7001").getPortraitUri().toString());
        device.tap("stv_group_notice").type("et_name", "下周一春游").tap("完成");
        device.find("下周一春游");
        assertEquals("家长委员会", group(7001).get("groupName").getAsString());
        assertEquals("下周一春游", group(7001).get("notice").getAsString());
        device.back();
        // Back in the chat, the title shows the new group name.
        assertEquals("家长委员会", ((TextView) device.find("tv_title")).getText().toString());

        String portrait = group(7001).get("portrait").getAsString();
        device.tap("详情").tap("st_group_portrait").tap("相册").tap("class.png").tap("bga_pp_submit");
        device.back().waitMs(600); // left before the upload starts
        assertTrue(device.top() instanceof ConversationActivity);
        // Leaving before the upload starts leaves the server's portrait unchanged.
        assertEquals(portrait, group(7001).get("portrait").getAsString());
    }

    @Test
    public void groupMembersListAddAndDelete() {
        groupDetails();
        device.tap("tv_more");
        device.find("李秀英");
        device.type("et_search", "张");
        assertFalse(device.screen().contains("李秀英"));
        device.tap("tv_cancel");

        tapGridCell(2);
        tick("王强");
        device.tap("确定");
        device.find("王强");
        // The member with id 2004 has been added to the server's member list.
        assertTrue(group(7001).getAsJsonArray("members").toString().contains("2004"));

        tapGridCell(1);
        tick("王强");
        // iv_right removes the ticked members from the group.
        device.tap("iv_right");
        assertFalse(device.screen().contains("王强"));
        assertFalse(group(7001).getAsJsonArray("members").toString().contains("2004"));
    }

    @Test
    public void groupSwitchesHistoryAndDissolve() {
        groupDetails();
        receive(GROUP, "7001", "parent_2001", "收到通知");
        device.tap("switch_disturb").tap("switch_top").back().tap("详情");
        assertTrue(((Switch) device.find("switch_disturb")).isChecked());
        assertTrue(((Switch) device.find("switch_top")).isChecked());
        device.tap("stv_group_history");
        device.find("家长群");
        device.back();
        device.tap("stv_group_delete_history").tap("确定");
        // Clearing the group history empties the client's stored messages for group 7001.
        assertTrue(RongIMClient.getInstance().getMessages(GROUP, "7001").isEmpty());

        device.tap("btn_quit");
        assertEquals("解散成功", Device.lastToast());
        assertTrue(device.top() instanceof MainActivity);
        // Dissolving removes the group from the server, so the lookup returns null.
        assertNull(group(7001));
    }
}
