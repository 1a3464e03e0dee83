/*
 * Binds the user's own forum posts into R.layout.item_my_forum_message, showing the post time, the
 * content or a placeholder, a first-image thumbnail and an image count. Clicks on tv_delete go to
 * the adapter's child-click listener.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ForumBean;

public class MyForumAdapter extends BaseQuickAdapter<ForumBean.DataBean.RowsBeanX, BaseViewHolder> {

    public MyForumAdapter() {
        super(R.layout.item_my_forum_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumBean.DataBean.RowsBeanX item) {
        helper.setText(R.id.tv_date, item.getPostTime())
                .setText(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "空帖子" : item.getContent())
                .addOnClickListener(R.id.tv_delete);
        TextView num = helper.getView(R.id.tv_pic_num);
        TextView textView = helper.getView(R.id.tv_content);
        ImageView ivImage = helper.getView(R.id.iv_manager);
        // A null list, an empty list or an empty first URL hides both the thumbnail and the count
        // and gives the content a light grey background. Both visibilities are set on each branch,
        // so a recycled row does not carry over the other state.
        if (item.getImages() == null || item.getImages().isEmpty() || TextUtils.isEmpty(item.getImages().get(0))) {
            ivImage.setVisibility(View.GONE);
            textView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            num.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            Glide.with(mContext).load(item.getImages().get(0)).into(ivImage);
            num.setVisibility(View.VISIBLE);
            // The count is the full list size even though only the first image is shown; for
            // example, three URLs give "共3张".
            num.setText("共" + item.getImages().size() + "张");
        }
    }
}
