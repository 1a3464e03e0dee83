/*
 * Binds collected forum posts into R.layout.item_my_collection_message, showing the post time, a
 * deleted notice, the content or a placeholder when it is empty, and a thumbnail of the first
 * image. Clicks on tv_delete go to the adapter's child-click listener, which the caller sets.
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
import com.peldavik.securityschool.teacher.bean.MyForumCollectionResponseBean;

public class MyCollectionAdapter extends BaseQuickAdapter<MyForumCollectionResponseBean.DataBean.RowsBeanX, BaseViewHolder> {

    public MyCollectionAdapter() {
        super(R.layout.item_my_collection_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyForumCollectionResponseBean.DataBean.RowsBeanX item) {
        // Deleted posts show "该帖子已删除", and other rows get an empty string, so a recycled row
        // clears the notice.
        helper.setText(R.id.tv_date, item.getPostTime())
                .setText(R.id.tv_isDelete, item.isDeleted() ? "该帖子已删除" : "")
                .addOnClickListener(R.id.tv_delete)
                .setText(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "空帖子" : item.getContent());
        TextView textView = helper.getView(R.id.tv_content);
        ImageView ivImage = helper.getView(R.id.iv_manager);
        // Only the first image is checked and shown. A null list, an empty list or an empty first
        // URL all hide the thumbnail and give the content a light grey (#F5F5F5) background;
        // otherwise the background is white.
        if (item.getImages() == null || item.getImages().isEmpty() || TextUtils.isEmpty(item.getImages().get(0))) {
            ivImage.setVisibility(View.GONE);
            textView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            ivImage.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            Glide.with(mContext).load(item.getImages().get(0)).into(ivImage);
        }
    }
}
