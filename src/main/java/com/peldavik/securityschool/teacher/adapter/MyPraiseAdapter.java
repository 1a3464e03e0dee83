/*
 * Binds likes on the user's forum posts into R.layout.item_my_praise_message. Each row shows who
 * liked the post and when, the post time, the content or a placeholder, a deleted notice and an
 * optional image. Clicks on tv_collection and tv_praise go to the adapter's child-click listener.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.MyForumPraiseResponseBean;

public class MyPraiseAdapter extends BaseQuickAdapter<MyForumPraiseResponseBean.DataBean.RowsBean, BaseViewHolder> {

    public MyPraiseAdapter() {
        super(R.layout.item_my_praise_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyForumPraiseResponseBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_praise_name, item.getUserName() + " 赞了你")
                .setText(R.id.tv_praise_date, item.getThumbUpTime())
                .setText(R.id.tv_date, item.getPostTime())
                .setText(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "空帖子" : item.getContent())
                .setText(R.id.tv_isDelete, item.isDeleted() ? "该帖子已删除" : "")
                .addOnClickListener(R.id.tv_collection)
                .addOnClickListener(R.id.tv_praise);
        ImageView ivImage = helper.getView(R.id.iv_manager);
        // Here images is one URL string. Null or empty hides the view, and the other branch sets
        // VISIBLE again so a recycled row shows it.
        if (item.getImages() == null || TextUtils.isEmpty(item.getImages())) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImages()).into(ivImage);
        }
    }
}
