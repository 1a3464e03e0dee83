/*
 * Drives the teacher app's forum screens end to end. Each test logs in and reaches a screen by
 * tab, tap or ARouter route, acts through the device, then checks both what the rows show and what
 * the server's JSON arrays hold. The helpers find a fragment's list by class and scroll a row into
 * view, settling before each read, so checks see views bound after the last action. Server posts
 * are matched by string fields, and marks by postId and operatorId.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.ForumDetailActivity;
import com.peldavik.securityschool.teacher.fragment.MyCollectionFragment;
import com.peldavik.securityschool.teacher.fragment.MyCommentFragment;
import com.peldavik.securityschool.teacher.fragment.MyForumFragment;
import com.peldavik.securityschool.teacher.fragment.MyPraiseFragment;
import com.peldavik.securityschool.teacher.fragment.SchoolFragment;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ForumTest extends AppTestCase {

    /** Logs in and opens the School tab; its post list. */
    private RecyclerView school() {
        login();
        device.tap(app().getString(R.string.tab_school));
        return list(SchoolFragment.class);
    }

    /**
     * Searches the top activity's support fragments, where each forum fragment keeps its list
     * under rv_community. A fragment that is not found fails the test with its class name.
     */
    private RecyclerView list(Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_community);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private View row(RecyclerView list, int position) {
        // Scrolling and settling first makes the list bind a holder for the position. A row left
        // off screen would have no holder, and the lookup would return null.
        list.scrollToPosition(position);
        device.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View view) {
        // Clicking the view itself, instead of using device.tap by id or text, reaches a view
        // inside one particular row. Settling lets the resulting requests and redraws finish.
        view.performClick();
        device.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        // Index 0 is the left compound drawable. Its Robolectric shadow gives the resource id it
        // came from, so on and off icons can be told apart by mipmap id.
        return shadowOf(((TextView) root.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private void open(String path, Bundle extras) {
        login();
        // Starts the route from the top activity after login, carrying the extras the target
        // screen reads, such as forumId or postCount.
        ARouter.getInstance().build(path).with(extras).navigation(device.top());
        device.settle();
    }

    private void openPost(String id) {
        Bundle extras = new Bundle();
        extras.putString("forumId", id);
        open("/forum/detail", extras);
    }

    /**
     * Returns the first object whose field equals the value, or null, which lets a test assert
     * that nothing was stored.
     */
    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : device.server.array(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the teacher's collect or thumb-up of the post is kept. */
    private boolean marked(String array, String postId) {
        for (JsonElement e : device.server.array(array)) {
            JsonObject mark = e.getAsJsonObject();
            // A mark on the same post by any other operatorId does not count.
            if (mark.get("postId").getAsString().equals(postId) && mark.get("operatorId").getAsLong() == 1001) {
                return true;
            }
        }
        return false;
    }

    private static void pause() throws InterruptedException {
        Thread.sleep(550); // taps closer than 500 ms are dropped
    }

    /**
     * The first page holds 10 posts, with p13 on top. Swiping up at row 9 loads 2 more, for 12. A
     * post added on the server, then a pull-down, reloads a single page of 10 with that post
     * first.
     */
    @Test
    public void schoolTabListsPostsAndPages() {
        RecyclerView list = school();
        View first = row(list, 0);
        assertEquals("王老师", text(first, R.id.tv_name));
        assertEquals("2024-11-04 10:05:00", text(first, R.id.tv_date));
        assertEquals("今天的升旗仪式，孩子们站得真精神。", text(first, R.id.tv_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_single).getVisibility());
        assertEquals("1", text(first, R.id.tv_collection));
        assertEquals("2", text(first, R.id.tv_comment));
        assertEquals("2", text(first, R.id.tv_praise));
        assertEquals("陈丽", text(row(list, 8), R.id.tv_name));
        assertEquals(10, list.getAdapter().getItemCount());

        row(list, 9);
        device.swipe("up", "refresh_layout");
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("收藏", text(row(list, 11), R.id.tv_collection));

        // The copy of p2 keeps every field a row needs; only its id and its content change.
        JsonObject post = find("forumPosts", "id", "p2").deepCopy();
        post.addProperty("id", "p99");
        post.addProperty("content", "明天降温，注意给孩子添衣。");
        device.server.array("forumPosts").add(post);
        row(list, 0);
        device.swipe("down", "refresh_layout");
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("明天降温，注意给孩子添衣。", text(row(list, 0), R.id.tv_content));
    }

    /**
     * Each tap flips the row's count and icon and adds or removes the teacher's mark for p13 on
     * the server. Collects go 1, 2, 1 and praises go 2, 3, 2.
     */
    @Test
    public void collectAndPraiseFromTheListAndTakeThemBack() throws Exception {
        RecyclerView list = school();
        // The row is fetched again after every click rather than kept, so each check reads the
        // view as rebound after the toggle.
        click(row(list, 0).findViewById(R.id.ll_collection));
        assertEquals("2", text(row(list, 0), R.id.tv_collection));
        assertEquals(R.mipmap.ic_collection_on, icon(row(list, 0), R.id.tv_collection));
        assertTrue(marked("forumCollects", "p13"));
        pause();
        click(row(list, 0).findViewById(R.id.ll_collection));
        assertEquals("1", text(row(list, 0), R.id.tv_collection));
        assertEquals(R.mipmap.ic_collection, icon(row(list, 0), R.id.tv_collection));
        assertFalse(marked("forumCollects", "p13"));
        pause();
        click(row(list, 0).findViewById(R.id.ll_praise));
        assertEquals("3", text(row(list, 0), R.id.tv_praise));
        assertEquals(R.mipmap.ic_praise_on, icon(row(list, 0), R.id.tv_praise));
        assertTrue(marked("forumThumbUps", "p13"));
        pause();
        click(row(list, 0).findViewById(R.id.ll_praise));
        assertEquals("2", text(row(list, 0), R.id.tv_praise));
        assertFalse(marked("forumThumbUps", "p13"));
    }

    /**
     * A single photo and a grid photo both open the preview. Row 3's grid holds two photos, and
     * tapping the second shows "2/2".
     */
    @Test
    public void tappingAPhotoOpensThePreview() {
        RecyclerView list = school();
        click(row(list, 0).findViewById(R.id.iv_single));
        assertTrue(device.top() instanceof BGAPhotoPreviewActivity);
        device.back();
        android.view.ViewGroup grid = row(list, 3).findViewById(R.id.rv_photos);
        assertEquals(2, grid.getChildCount());
        click(grid.getChildAt(1));
        assertTrue(device.top() instanceof BGAPhotoPreviewActivity);
        device.find("2/2");
    }

    @Test
    public void aNewPostUploadsItsPhotosAndComesFirst() throws Exception {
        // Three copies of the server's forum_1.png go into the public Pictures folder, where the
        // picker shows them by file name.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Files.write(new File(pictures, name).toPath(), device.server.files.get("forum_1.png"));
        }
        RecyclerView list = school();
        // Blank text leaves the publish button, tv_right, hidden.
        device.tap("fab_add").type("et_forum", "  ");
        assertEquals(View.GONE, device.top().findViewById(R.id.tv_right).getVisibility());
        device.type("et_forum", "周五春游，去植物园");
        // et_number counts the typed characters: "周五春游，去植物园" has 9.
        assertEquals("9", ((TextView) device.find("et_number")).getText().toString());
        device.find("发布");
        // Three photos are picked and one is removed, so the label goes from 3 to 2 out of a limit
        // of 9.
        device.tap("bga_snpl_add").tap("a.png").tap("b.png").tap("c.png").tap("bga_pp_submit");
        device.find("已选择3张（最多上传9张）");
        device.tap("bga_snpl_delete");
        device.find("已选择2张（最多上传9张）");
        device.tap("发布");
        assertEquals("提交成功", Device.lastToast());
        // The post keeps the 2 remaining photos. Each image URL, stripped of baseUrl plus
        // "/files/", names a file the server holds.
        JsonObject post = find("forumPosts", "content", "周五春游，去植物园");
        assertEquals(2, post.getAsJsonArray("images").size());
        for (JsonElement url : post.getAsJsonArray("images")) {
            String name = url.getAsString().substring((device.server.baseUrl + "/files/").length());
            assertTrue(device.server.files.containsKey(name));
        }
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("周五春游，去植物园", text(row(list, 0), R.id.tv_content));

        // A second post with one photo is published, and the screen is left at once. Afterwards
        // MainActivity is on top and the server has no such post.
        device.tap("fab_add").type("et_forum", "下周一升旗").tap("bga_snpl_add").tap("a.png").tap("bga_pp_submit");
        device.find("发布").performClick();
        device.back(); // before the photo is compressed
        assertTrue(device.top() instanceof MainActivity);
        assertNull(find("forumPosts", "content", "下周一升旗"));
    }

    /**
     * Row 0 opens p13 with its comments and replies, written as "name：text" or "name 回复
     * name：text". Collecting and praising there change counts that the list row still shows after
     * going back.
     */
    @Test
    public void detailShowsThePostWithCommentsAndRepliesAndCollectsAndPraises() throws Exception {
        RecyclerView list = school();
        click(row(list, 0));
        assertTrue(device.top() instanceof ForumDetailActivity);
        device.find("今天的升旗仪式，孩子们站得真精神。");
        device.find("评论2");
        device.find("孩子们表现真棒！");
        device.find("王老师：谢谢家长的支持！");
        device.find("张建国 回复 王老师：老师辛苦了。");
        device.find("王老师：是四年级的同学。");
        device.tap("ll_collection");
        assertEquals("2", ((TextView) device.find("tv_collection")).getText().toString());
        assertTrue(marked("forumCollects", "p13"));
        pause();
        device.tap("ll_praise");
        assertEquals("3", ((TextView) device.find("tv_praise")).getText().toString());
        assertTrue(marked("forumThumbUps", "p13"));
        device.back();
        assertEquals("2", text(row(list, 0), R.id.tv_collection));
        assertEquals("3", text(row(list, 0), R.id.tv_praise));
    }

    /**
     * A blank 发送 sends no comment/create request and keeps the dialog open for the text typed
     * next. The comment is stored on p13, and the count becomes 评论3.
     */
    @Test
    public void commentReplyAndReplyToAReplyAppearUnderTheirParents() {
        openPost("p13");
        device.tap("ll_top_comment").tap("发送");
        assertFalse(device.server.log.toString().contains("comment/create"));
        device.type("dialog_comment_et", "欢迎大家留言").tap("发送");
        assertEquals("p13", find("forumComments", "content", "欢迎大家留言").get("postId").getAsString());
        device.find("欢迎大家留言");
        device.find("评论3");

        // Tapping a comment replies to it, with hint "回复 陈丽:" and commentId c4. Tapping a reply
        // answers that reply, stored with parentId r10, and shows both names.
        device.tap("升旗手是谁呀？");
        assertEquals("回复 陈丽:", ((TextView) device.find("dialog_comment_et")).getHint().toString());
        device.type("dialog_comment_et", "是五年级的同学").tap("发送");
        assertEquals("c4", find("forumReplies", "content", "是五年级的同学").get("commentId").getAsString());
        device.find("王老师：是五年级的同学");

        device.tap("王老师：是四年级的同学。");
        device.type("dialog_comment_et", "更正一下").tap("发送");
        assertEquals("r10", find("forumReplies", "content", "更正一下").get("parentId").getAsString());
        device.find("王老师 回复 王老师：更正一下");
    }

    /**
     * The hidden reply is fetched from comment c3's reply list once 查看全部回复 is tapped, and the link
     * then disappears.
     */
    @Test
    public void viewAllRepliesShowsEveryReplyOfTheComment() {
        openPost("p13");
        assertFalse(device.screen().contains("照片能发一下吗？"));
        device.tap("查看全部回复");
        device.find("陈丽：照片能发一下吗？");
        assertFalse(device.screen().contains("查看全部回复"));
        assertTrue(device.server.log.toString().contains("/sc/forum/post/comment/c3/reply/list"));
    }

    /**
     * Row 1's detail has no iv_right menu, while row 0 (p13) offers 删除. Confirming sets p13's
     * deleted flag, returns to MainActivity and puts the next post on top.
     */
    @Test
    public void theAuthorDeletesThePostFromItsDetailPage() {
        RecyclerView list = school();
        click(row(list, 1));
        assertEquals(View.GONE, device.top().findViewById(R.id.iv_right).getVisibility());
        device.back();
        click(row(list, 0));
        device.tap("iv_right").tap("删除");
        device.find("确定删除该贴？");
        device.tap("确定");
        assertTrue(find("forumPosts", "id", "p13").get("deleted").getAsBoolean());
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("谢谢各位老师的辛苦付出！", text(row(list, 0), R.id.tv_content));
    }

    /**
     * p10 opens as a deleted post: the notice shows and ll_content is gone.
     */
    @Test
    public void aDeletedPostShowsOnlyTheDeletedPanel() {
        openPost("p10");
        device.find("该帖子已删除");
        assertEquals(View.GONE, device.top().findViewById(R.id.ll_content).getVisibility());
    }

    /**
     * Clearing the server's tokens makes it refuse the refresh. The list keeps its 10 rows, and a
     * network error toast appears.
     */
    @Test
    public void aRefusedTokenKeepsTheRowsWithANetworkToast() {
        RecyclerView list = school();
        device.server.tokens.clear();
        device.swipe("down", "refresh_layout");
        assertEquals(app().getString(R.string.network_error_tips), Device.lastToast());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * postCount travels as a long extra of the /forum/my route; the tests pass 5 or 0.
     */
    private void openMyPosts(long unread) {
        Bundle extras = new Bundle();
        extras.putLong("postCount", unread);
        open("/forum/my", extras);
    }

    /**
     * The teacher's 7 posts start with p13, which has one photo ("共1张"). Deleting it leaves 6, and
     * the new row 0 opens p11.
     */
    @Test
    public void myPostsListsOwnPostsAndDeletesOne() {
        openMyPosts(5);
        assertEquals(View.VISIBLE, device.find("tv_my_card").getVisibility());
        RecyclerView list = list(MyForumFragment.class);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("今天的升旗仪式，孩子们站得真精神。", text(row(list, 0), R.id.tv_content));
        assertEquals("共1张", text(row(list, 0), R.id.tv_pic_num));
        click(row(list, 0).findViewById(R.id.tv_delete));
        device.find("确定删除该帖？");
        device.tap("确定");
        assertTrue(find("forumPosts", "id", "p13").get("deleted").getAsBoolean());
        assertEquals(6, list.getAdapter().getItemCount());
        click(row(list, 0));
        assertEquals("p11", device.top().getIntent().getStringExtra("forumId"));
        device.find("期中考试安排：11月6日语文，11月7日数学。");

        device.back();
        // The dialog opens for row 1, which is p9. Adding a copy of p11 and refreshing shifts the
        // rows, yet 确定 deletes p9 and not p11, so the dialog keeps the post it was opened for.
        click(row(list, 1).findViewById(R.id.tv_delete));
        JsonObject post = find("forumPosts", "id", "p11").deepCopy();
        post.addProperty("id", "p99");
        device.server.array("forumPosts").add(post);
        device.swipe("down", "refresh_layout"); // the list moves down a row while the dialog is open
        device.tap("确定");
        assertTrue(find("forumPosts", "id", "p9").get("deleted").getAsBoolean());
        assertFalse(find("forumPosts", "id", "p11").get("deleted").getAsBoolean());
    }

    /**
     * In the collections tab, the deleted post's row shows the notice and only toasts when tapped.
     * Row 1 opens p6, and cancelling p6's collect removes the mark, leaving 1 row.
     */
    @Test
    public void collectionsOpenCancelAndTellADeletedPost() {
        openMyPosts(0);
        device.tap("收藏");
        RecyclerView list = list(MyCollectionFragment.class);
        assertEquals("该帖子已删除", text(row(list, 0), R.id.tv_isDelete));
        assertEquals("分享一下孩子画的画。", text(row(list, 1), R.id.tv_content));
        click(row(list, 0));
        assertEquals("该帖子已被删除,请浏览其他内容", Device.lastToast());
        click(row(list, 1));
        assertEquals("p6", device.top().getIntent().getStringExtra("forumId"));
        device.back();
        click(row(list, 1).findViewById(R.id.tv_delete));
        device.tap("确定");
        assertFalse(marked("forumCollects", "p6"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The praise tab lists 3 rows, such as "陈丽 赞了你". The reply tab hides tv_my_card and lists 5
     * rows, each joining the reply and the replied text with "//". Row 0 opens p13.
     */
    @Test
    public void praisesAndRepliesToMeListAndOpenThePost() {
        openMyPosts(5);
        device.tap("点赞我的");
        RecyclerView praises = list(MyPraiseFragment.class);
        assertEquals(3, praises.getAdapter().getItemCount());
        assertEquals("陈丽 赞了你", text(row(praises, 0), R.id.tv_praise_name));
        device.tap("回复我的");
        assertEquals(View.GONE, device.top().findViewById(R.id.tv_my_card).getVisibility());
        RecyclerView replies = list(MyCommentFragment.class);
        assertEquals(5, replies.getAdapter().getItemCount());
        assertEquals("张建国:老师辛苦了。//谢谢家长的支持！", text(row(replies, 1), R.id.tv_praise_name));
        click(row(replies, 0));
        assertEquals("p13", device.top().getIntent().getStringExtra("forumId"));
    }
}
