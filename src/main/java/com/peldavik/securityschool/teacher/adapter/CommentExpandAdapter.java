/*
 * Backs an expandable list of forum comments. Each RowsBean is a group showing name, content, time
 * and avatar, and each of its replies is a child line. The comment list is held by reference:
 * setCommentBeanList swaps it, addData appends to it in place, and getData hands out the same
 * list, so changes to it show after notifyDataSetChanged. The "all replies" link calls
 * ForumDetailActivity.getAllComment, so context must be that activity.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.activity.ForumDetailActivity;
import com.peldavik.securityschool.teacher.bean.ForumCommentListBean;

import java.util.List;

/**
 * Comments of a post as groups, each with its replies as children. The last reply of a comment whose
 * replies are not all loaded offers "查看全部回复".
 */
public class CommentExpandAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Not copied. Any change made through getData or by the caller is what the next redraw shows.
     */
    private List<ForumCommentListBean.DataBean.RowsBean> commentBeanList;

    public CommentExpandAdapter(Context context, List<ForumCommentListBean.DataBean.RowsBean> commentBeanList) {
        this.context = context;
        this.commentBeanList = commentBeanList;
    }

    public void setCommentBeanList(List<ForumCommentListBean.DataBean.RowsBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so the list given to the constructor or to
     * setCommentBeanList must accept addAll.
     */
    public void addData(List<ForumCommentListBean.DataBean.RowsBean> data) {
        commentBeanList.addAll(data);
        notifyDataSetChanged();
    }

    public List<ForumCommentListBean.DataBean.RowsBean> getData() {
        return commentBeanList;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads replies without a null check, so every comment must hold a list, even an empty
        // one.
        return commentBeanList.get(groupPosition).getReplies().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentBeanList.get(groupPosition).getReplies().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds is false, because positions shift whenever comments
        // are added or replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_group, parent, false);
        }
        ForumCommentListBean.DataBean.RowsBean comment = commentBeanList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(AndroidUtils.getText(comment.getUserName()));
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(AndroidUtils.getText(comment.getContent()));
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(AndroidUtils.getText(comment.getCommentTime()));
        ImageView avatar = convertView.findViewById(R.id.iv_comment_avatar);
        // Glide loads a circle-cropped portrait when there is one. Otherwise the default image is
        // set explicitly, which also clears a portrait left in a recycled view.
        if (!TextUtils.isEmpty(comment.getPortrait())) {
            Glide.with(context).load(comment.getPortrait()).apply(RequestOptions.circleCropTransform()).into(avatar);
        } else {
            avatar.setImageResource(R.mipmap.ic_default_avatar);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false);
        }
        final ForumCommentListBean.DataBean.RowsBean comment = commentBeanList.get(groupPosition);
        ForumCommentListBean.DataBean.RowsBean.RepliesBean reply = comment.getReplies().get(childPosition);
        // For example, a reply by 张三 to 李四 saying 好 reads "张三 回复 李四：好", and a reply by 张三 to the
        // comment itself reads "张三：好".
        String name = AndroidUtils.getText(reply.getUserName());
        if (!TextUtils.isEmpty(reply.getParentUserName())) {
            name = name + " 回复 " + reply.getParentUserName();
        }
        ((TextView) convertView.findViewById(R.id.tv_reply_content)).setText(name + "：" + AndroidUtils.getText(reply.getContent()));
        TextView all = convertView.findViewById(R.id.tv_reply_all);
        // Visibility is set in both cases because a recycled row may still show the link. The link
        // appears only under the last loaded reply and only until getAllComment is true.
        all.setVisibility(isLastChild && !comment.isGetAllComment() ? View.VISIBLE : View.GONE);
        // The listener is set on every bind with the current group, so a recycled row never opens
        // another comment's replies.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ForumDetailActivity) context).getAllComment(groupPosition, comment.getId());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on reply rows reach the list's child click handling.
        return true;
    }
}
