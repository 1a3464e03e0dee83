/*
 * Shows one community post with its comment thread, and lets the user collect, like, comment on,
 * reply to and (for their own post) delete it. The forum id from the launching intent drives two
 * presenter loads: the post detail comes back in setData and the comment page in setCommentList,
 * which feeds the expandable list adapter. Every successful write is handled by a reload of both,
 * so the counts and flags shown always come from the server. Collect, like and comment results are
 * also posted on EventBus with the list position from the intent, so the list can patch its row
 * without reloading.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavik.common.base.DialogListener;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.CommentExpandAdapter;
import com.peldavik.securityschool.teacher.bean.AllCommentBean;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.CommunityForumEvent;
import com.peldavik.securityschool.teacher.bean.ForumCommentListBean;
import com.peldavik.securityschool.teacher.bean.ForumDetailBean;
import com.peldavik.securityschool.teacher.contract.ForumDetailContract;
import com.peldavik.securityschool.teacher.custom.CommentExpandableListView;
import com.peldavik.securityschool.teacher.presenter.ForumDetailPresenter;
import com.peldavik.securityschool.teacher.utils.DialogUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区话题详情页面
 *
 */
@Route(path = "/forum/detail")
public class ForumDetailActivity extends BaseTopBarActivity implements ForumDetailContract.View {
    private static final String TAG = "MainActivity";
    @BindView(R.id.ll_all)
    LinearLayout ll_All;
    @BindView(R.id.iv_manager)
    ImageView ivManager;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.rv_photos)
    NineGridImageView rvPhotos;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.myNetWorkLayoutId)
    LinearLayout myNetWorkLayoutId;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;

    //收藏状态
    boolean collectFlag = false;
    //点赞状态
    boolean snapFlag = false;
    /**
     * Id of the signed-in operator from preferences; compared with the post's author to decide
     * whether the delete menu is offered, and sent with every presenter request.
     */
    long userId;
    String mForumId;
    private ForumDetailPresenter<ForumDetailActivity> mPresenter;
    private CommentExpandAdapter adapter;
    private List<ForumCommentListBean.DataBean.RowsBean> commentsList;
    @BindView(R.id.ll_top_comment)
    LinearLayout llTopComment;

    private View mEmptyCommentView;
    /**
     * Page requested from the presenter; a response for page 1 replaces the adapter's comments,
     * any other page is appended to them.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Number of replies requested per comment; also the threshold that decides whether a comment's
     * replies are already complete (see initExpandableListView).
     */
    int replyCount = 6;
    private CommentExpandableListView expandableListView;
    private BottomSheetDialog dialog;
    /**
     * Comment total from the last detail load, kept so setDataComment can report the new total
     * without waiting for the reload.
     */
    long commentCount;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forum_detail;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("内容详情");
        // The presenter must be attached here, before initData issues the first requests through
        // it.
        mPresenter = new ForumDetailPresenter<>();
        mPresenter.onAttach(this);
        userId = PreferenceUtils.getInstance(this).getOperatorId();
        // Inflated against llComment only for layout params (not attached); it is added later, and
        // only when the comment list is empty.
        mEmptyCommentView = LayoutInflater.from(this).inflate(R.layout.empty_view_comment, llComment, false);
        expandableListView = findViewById(R.id.detail_page_lv_comment);
        // The adapter starts empty; setCommentList fills it once the first comment page arrives.
        adapter = new CommentExpandAdapter(this, new ArrayList<>());
        expandableListView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        mForumId = getIntent().getStringExtra("forumId");
        // Index of this post in the School tab's list, echoed back in every list-sync event so that
        // list can update the matching row; -1 when another list opened the page.
        mPosition = getIntent().getIntExtra("position", -1);
        // Detail and comments are separate requests that may finish in either order; each callback
        // updates only its own part of the screen.
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);
    }

    @Override
    public void setData(final ForumDetailBean message) {
        // All three panels are hidden first so exactly one is shown afterwards: the empty panel
        // for a deleted post, the content panel otherwise; with null data none is shown.
        llEmpty.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        myNetWorkLayoutId.setVisibility(View.GONE);
        ForumDetailBean.DataBean forumBean = message.getData();
        if (forumBean != null) {
            if (forumBean.isDeleted()) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llContent.setVisibility(View.VISIBLE);
                // Only the author gets the "more" icon in the top bar, which is the entry to the
                // delete sheet in onRightClick.
                if (forumBean.getOperatorId() == userId) {
                    setRightImg(R.mipmap.ic_more);
                }
                if (AndroidUtils.checkNotNull(tvName)) {
                    tvName.setText(AndroidUtils.getText(forumBean.getUserName()));
                }
                String portrait = forumBean.getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    Glide.with(this).load(portrait).apply(RequestOptions.circleCropTransform()).into(ivManager);
                } else {
                    Glide.with(this).load(R.mipmap.ic_default_avatar).into(ivManager);
                }
                tvContent.setText(AndroidUtils.getText(forumBean.getContent()));
                tvDate.setText(AndroidUtils.getText(forumBean.getPostTime()));
                long collection = forumBean.getCollectCount();
                collectFlag = forumBean.isCollectFlag();
                commentCount = forumBean.getCommentCount();
                long praise = forumBean.getThumbUpCount();
                snapFlag = forumBean.isThumbUpFlag();
                // A zero count shows the label text instead of a number, e.g. 0 collections shows
                // "收藏" while 12 shows "12"; the same rule applies to comments and likes below.
                if (collection == 0) {
                    tvCollection.setText("收藏");
                } else {
                    tvCollection.setText(String.valueOf(collection));
                }
                // The icon mirrors collectFlag, which onViewClicked reads to choose between
                // collecting and cancelling.
                if (!collectFlag) {
                    tvCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_collection), null, null, null);
                } else {
                    tvCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_collection_on), null, null, null);
                }
                if (commentCount == 0) {
                    tvComment.setText("评论");
                } else {
                    tvComment.setText(String.valueOf(commentCount));
                }
                if (praise == 0) {
                    tvPraise.setText("点赞");
                } else {
                    tvPraise.setText(String.valueOf(praise));
                }
                if (!snapFlag) {
                    tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_praise), null, null, null);
                } else {
                    tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_praise_on), null, null, null);
                }
                // Exactly one non-empty image is shown in the single large ImageView; everything
                // else (null list, empty list, two or more images, or one empty path) goes to the
                // nine-grid. For example ["a"] uses ivSingle, while ["a","b"] or [""] use the
                // grid.
                if (forumBean.getImages() == null || forumBean.getImages().size() != 1 || TextUtils.isEmpty(forumBean.getImages().get(0))) {
                    ivSingle.setVisibility(View.GONE);
                    rvPhotos.setVisibility(View.VISIBLE);
                    rvPhotos.setAdapter(mAdapter);
                    rvPhotos.setImagesData(forumBean.getImages());

                } else {
                    ivSingle.setVisibility(View.VISIBLE);
                    rvPhotos.setVisibility(View.GONE);
                    Glide.with(this).load(forumBean.getImages().get(0)).into(ivSingle);
                    ivSingle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> list = new ArrayList<String>();
                            list.add(forumBean.getImages().get(0));
                            // The preview screen takes a list, so the single image is wrapped in a
                            // one-item list opened at index 0.
                            Intent photoPickerPreviewIntent = new BGAPhotoPreviewActivity.IntentBuilder(ForumDetailActivity.this)
                                    .previewPhotos(list) // 当前预览的图片路径集合
                                    .currentPosition(0) // 当前预览图片的索引
                                    .build();
                            startActivity(photoPickerPreviewIntent);
                        }
                    });
                }

                if (!TextUtils.isEmpty(portrait)) {
                    Glide.with(this).load(portrait).apply(RequestOptions.circleCropTransform()).into(ivManager);
                } else {
                    Glide.with(this).load(R.mipmap.ic_default_avatar).into(ivManager);
                }
                // Header of the comment section, e.g. a count of 3 gives "评论3".
                tvCount.setText("评论" + commentCount);

            }

        }
    }

    @Override
    public void setCommentList(ForumCommentListBean message) {
        // Assumes the response carries data and rows; the list is then marked and bound to the
        // adapter.
        commentsList = message.getData().getRows();
        initExpandableListView(commentsList);
    }


    @OnClick({R.id.ll_collection, R.id.tv_refresh, R.id.ll_praise, R.id.ll_top_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collection:
                // Collect and like share one 500 ms debounce. mCurrentTime is updated on every
                // tap, even an ignored one, so steady tapping keeps extending the wait: a tap at
                // t=1000 sends, a tap at 1300 is dropped and moves the mark, so the next tap must
                // come at 1800 or later.
                if (System.currentTimeMillis() >= mCurrentTime + DURATION) {
                    // The current state chooses the request; the flag itself changes only when the
                    // reloaded detail arrives in setData.
                    if (collectFlag) {
                        mPresenter.getCollectCancel(mForumId, userId);

                    } else {
                        mPresenter.getCollect(mForumId, userId);

                    }
                }
                mCurrentTime = System.currentTimeMillis();
                break;
            // Retry for the network-error panel shown by networkError: repeats both initial loads.
            case R.id.tv_refresh:
                mPresenter.getData(mForumId, userId);
                mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);
                break;
            case R.id.ll_praise:
                if (System.currentTimeMillis() >= mCurrentTime + DURATION) {
                    if (snapFlag) {
                        mPresenter.getPraiseCancel(mForumId, userId);

                    } else {
                        mPresenter.getPraise(mForumId, userId);

                    }
                }
                mCurrentTime = System.currentTimeMillis();
                break;

            case R.id.ll_top_comment:
                showCommentDialog();
                break;


        }

    }

    private void showCommentDialog() {
        // A null name opens the dialog as a comment on the post itself rather than a reply to a
        // person.
        DialogUtil.showCommentDialog(this, null, new DialogListener() {
            @Override
            public void onClick(String s) {
                mPresenter.addComment(mForumId, s, userId);

            }
        });
    }


    static final long DURATION = 500;
    long mCurrentTime = 0;


    @Override
    protected void setListener() {

    }

    @Override
    protected void networkDisconnected() {

    }

    /**
     * Marks each comment's reply list as complete or not, binds the comments, expands every group,
     * toggles the empty view and installs click handlers.
     */
    private void initExpandableListView(final List<ForumCommentListBean.DataBean.RowsBean> commentList) {

        expandableListView.setGroupIndicator(null);

        for (int i = 0; i < commentList.size(); i++) {
            // Replies were requested with a limit of replyCount, so a short list means none are
            // missing: 5 replies with a limit of 6 is complete, while 6 may hide more and is left
            // to be fetched through getAllComment.
            if (commentList.get(i).getReplies().size() < replyCount) {
                commentList.get(i).setGetAllComment(true);
            } else {
                commentList.get(i).setGetAllComment(false);
            }
        }

        if (pageNo == 1) {
            adapter.setCommentBeanList(commentList);

        } else {
            adapter.addData(commentList);
        }
        for (int i = 0; i < adapter.getData().size(); i++) {//默认展开
            // Collapsing before expanding runs a fresh expand on every group, so groups that were
            // already open are laid out again with their new replies.
            expandableListView.collapseGroup(i);
            expandableListView.expandGroup(i);
        }

        // Removed first so the view is never added twice; adding a View that already has a parent
        // throws IllegalStateException.
        llComment.removeView(mEmptyCommentView);
        if (adapter.getData().size() == 0) {
            llComment.addView(mEmptyCommentView);
        }

        //评论监听
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                parent.isGroupExpanded(groupPosition);
                Log.e(TAG, "onGroupClick: 当前的评论id>>>" + adapter.getData().get(groupPosition).getId());
                //回复评论
                showReplyDialog(groupPosition);
                // Returning true consumes the click, so tapping a comment opens the reply dialog
                // instead of collapsing its replies.
                return true;
            }
        });

        //回复监听
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //回复的回复
                showReplyReplyDialog(groupPosition, childPosition);
                // Returning false leaves the list's default child handling in place after the
                // dialog is shown.
                return false;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

    }

    /**
     * The position is read again from the adapter when the text is sent, so the reply targets
     * whatever comment sits at that index at send time.
     */
    private void showReplyDialog(final int position) {

        DialogUtil.showCommentDialog(this, adapter.getData().get(position).getUserName(), new DialogListener() {
            @Override
            public void onClick(String s) {
                mPresenter.addReply(mForumId, adapter.getData().get(position).getId(), s, userId);
            }
        });

    }

    /**
     * Replying to a reply: the dialog is prefilled with that reply's author name.
     */
    private void showReplyReplyDialog(final int groupPosition, final int childPosition) {

        String replyUserName = adapter.getData().get(groupPosition).getReplies().get(childPosition).getUserName();

        DialogUtil.showCommentDialog(this, replyUserName, new DialogListener() {
            @Override
            public void onClick(String s) {
                //回复的回复
                if( adapter.getData().get(groupPosition).getReplies().get(childPosition).getOperatorId()!=0){
                    // A reply with a non-zero operatorId is answered through addReplyReply using
                    // that id as the target; otherwise addReplyUserReply targets the reply's
                    // userId. Both calls pass the parent comment id, the text, the reply id, the
                    // forum, the reply's parentId and the current user, in that order.
                    mPresenter.addReplyReply(adapter.getData().get(groupPosition).getId(),s,
                            adapter.getData().get(groupPosition).getReplies().get(childPosition).getId(),
                            adapter.getData().get(groupPosition).getReplies().get(childPosition).getOperatorId(),
                            mForumId,
                            adapter.getData().get(groupPosition).getReplies().get(childPosition).getParentId(),
                            userId);
                }else{
                    //对用户的回复
                    mPresenter.addReplyUserReply(adapter.getData().get(groupPosition).getId(),s,
                            adapter.getData().get(groupPosition).getReplies().get(childPosition).getId(),
                            adapter.getData().get(groupPosition).getReplies().get(childPosition).getUserId(),
                            mForumId,
                            adapter.getData().get(groupPosition).getReplies().get(childPosition).getParentId(),
                            userId);
                }

            }
        });
    }




    @Override
    public void networkError() {
        llEmpty.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        myNetWorkLayoutId.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataCollect(BaseBean message) {
        //eventbus映射
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        // Event type 1 carries the new collect state for the row at mPosition; the detail and
        // comments are then reloaded so counts and icons match the server.
        communityForumEvent.setEventType(1);
        //设置下标坐标
        communityForumEvent.setPosition(mPosition);
        communityForumEvent.setCollectFlag(true);
        EventBus.getDefault().post(communityForumEvent);
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);

    }

    @Override
    public void setDataCollectCancel(BaseBean message) {
        //eventbus映射
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        communityForumEvent.setEventType(1);
        //设置下标坐标
        communityForumEvent.setPosition(mPosition);
        communityForumEvent.setCollectFlag(false);
        EventBus.getDefault().post(communityForumEvent);
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);

    }


    @Override
    public void setDataPraiseCancel(BaseBean message) {
        //eventbus映射
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        // Event type 3 carries the like state; setDataPraise below sends the same type with true.
        communityForumEvent.setEventType(3);
        //设置下标坐标
        communityForumEvent.setPosition(mPosition);
        communityForumEvent.setSnapFlag(false);
        EventBus.getDefault().post(communityForumEvent);
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);
    }

    @Override
    public void setDataPraise(BaseBean message) {
        //eventbus映射
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        communityForumEvent.setEventType(3);
        //设置下标坐标
        communityForumEvent.setPosition(mPosition);
        communityForumEvent.setSnapFlag(true);
        EventBus.getDefault().post(communityForumEvent);
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);
    }

    @Override
    public void setDataComment(BaseBean message) {
        //eventbus映射
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        communityForumEvent.setEventType(2);
        //设置下标坐标
        communityForumEvent.setPosition(mPosition);
        // Uses the total cached before this comment was added, so a post that showed 4 comments
        // reports 5; the reload that follows refreshes commentCount itself.
        communityForumEvent.setComment(commentCount + 1);
        EventBus.getDefault().post(communityForumEvent);
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);

    }

    @Override
    public void setDataReply(BaseBean message) {
        // Replies change only the comment thread, so no list event is posted; both parts are
        // simply reloaded.
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);
    }

    @Override
    public void setDataReplyReply(BaseBean message) {
        mPresenter.getData(mForumId, userId);
        mPresenter.getCommentList(pageNo, pageSize, mForumId, replyCount);
    }

    @Override
    public void deleteSuccess() {
        //eventbus映射
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        // Event type 0 is sent without a position, then the page closes because the post no longer
        // exists.
        communityForumEvent.setEventType(0);
        EventBus.getDefault().post(communityForumEvent);
        finish();
    }


    /**
     * Default until initData replaces it with the intent's "position" extra.
     */
    private int mPosition = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Detached after the base teardown so the presenter stops holding this view.
            mPresenter.onDetach();
            mPresenter = null;
        }
    }


    /**
     * Created with the activity and attached to the grid in setData; loads each path with Glide.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            Glide.with(ForumDetailActivity.this).load(s).into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // Copied into an ArrayList because the preview builder takes one; the preview opens at
            // the tapped index.
            ArrayList<String> photoPathList = new ArrayList<String>(list);
            Intent photoPickerPreviewIntent = new BGAPhotoPreviewActivity.IntentBuilder(context)
                    .previewPhotos(photoPathList) // 当前预览的图片路径集合
                    .currentPosition(index) // 当前预览图片的索引
                    .build();
            startActivity(photoPickerPreviewIntent);
        }
    };

    @Override
    protected void onRightClick(View view) {
        // Bottom sheet with delete and cancel; delete closes the sheet before opening the
        // confirmation dialog.
        final BottomSheetDialog deleteForumDialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        View deleteView = LayoutInflater.from(this).inflate(R.layout.layout_delete_forum_bottom_dialog, null);
        TextView tvDelete = deleteView.findViewById(R.id.tv_delete);
        TextView tvCancel = deleteView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteForumDialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteForumDialog.dismiss();
                confirmDeleteForumDialog();
            }
        });
        deleteForumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        deleteForumDialog.setContentView(deleteView);
        deleteForumDialog.show();
    }

    private void confirmDeleteForumDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("确定删除该贴？")
                .setMessage("帖子删除后将不会再显示，也将不能恢复")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Note the argument order here is user then forum, unlike the other
                        // presenter calls; success arrives in deleteSuccess.
                        mPresenter.deletePost(userId, mForumId);
                        dialog.dismiss();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 全部评论
     *
     * @param groupPosition
     */
    public void getAllComment(int groupPosition, String commentId) {
        // Fetches every reply of one comment; the presenter returns the same groupPosition to
        // setAllComment so the result lands on the right row.
        mPresenter.getAllComment(groupPosition, commentId);
    }

    @Override
    public void setAllComment(int groupPosition, String commentId, AllCommentBean message) {
        if (message.getData() != null) {
            // Replaces the truncated reply list with the full one and marks it complete, then
            // collapses and re-expands the group so its new children are laid out. A null payload
            // leaves the row unchanged.
            adapter.getData().get(groupPosition).setReplies(message.getData());
            adapter.getData().get(groupPosition).setGetAllComment(true);
            adapter.notifyDataSetChanged();
            expandableListView.collapseGroup(groupPosition);
            expandableListView.expandGroup(groupPosition);
        }
    }

}
