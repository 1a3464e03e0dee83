/*
 * Binds replies on the user's forum posts into R.layout.item_my_comment_message. Each row shows
 * the reply and post times, the post content or a placeholder, a deleted notice, a composed
 * "name:text" line and an optional image. Clicks on tv_collection and tv_praise go to the
 * adapter's child-click listener.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.MyForumCommentResponseBean;

public class MyCommentAdapter extends BaseQuickAdapter<MyForumCommentResponseBean.DataBean.RowsBean, BaseViewHolder> {

    public MyCommentAdapter() {
        super(R.layout.item_my_comment_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyForumCommentResponseBean.DataBean.RowsBean item) {
        String name;
        helper.setText(R.id.tv_praise_date, item.getReplyTime())
                .setText(R.id.tv_date, item.getPostTime())
                .setText(R.id.tv_content, TextUtils.isEmpty(item.getPostContent()) ? "空帖子" : item.getPostContent())
                .setText(R.id.tv_isDelete, item.isDeleted() ? "该帖子已删除" : "")
                .addOnClickListener(R.id.tv_collection)
                .addOnClickListener(R.id.tv_praise);
        // The name is followed by the post content when there is no reply, by the reply alone when
        // it has no parent reply, or else by the reply, "//" and the parent reply. For example,
        // name "A", reply "ok" and parent "hi" give "A:ok//hi". Because of the null checks, the
        // reply is known to be non-null in the last two branches.
        if (item.getReplyContent() == null) {
            name = AndroidUtils.getText(item.getUserName()) + ":" + AndroidUtils.getText(item.getPostContent());
        } else if (item.getParentReplyContent() == null) {
            name = AndroidUtils.getText(item.getUserName()) + ":" + item.getReplyContent();
        } else {
            name = AndroidUtils.getText(item.getUserName()) + ":" + item.getReplyContent() + "//" + AndroidUtils.getText(item.getParentReplyContent());
        }
        helper.setText(R.id.tv_praise_name, name);
        ImageView ivImage = helper.getView(R.id.iv_manager);
        // Here images is a single URL string, not a list; null or empty hides the view.
        if (item.getImages() == null || TextUtils.isEmpty(item.getImages())) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImages()).into(ivImage);
        }
    }
}
