/*
 * Binds community notice rows to item_community_message, filling in the sender role, title, date
 * and description, and drawing a fixed circular portrait.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.NoticesBean;

/**
 * 社区适配器
 */

public class CommunityAdapter extends BaseQuickAdapter<NoticesBean.DataBean.RowsBean, BaseViewHolder> {

    public CommunityAdapter() {
        super(R.layout.item_community_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticesBean.DataBean.RowsBean item) {
        // An empty role falls back to the label 校方管理员, and any other role is shown as given.
        helper.setText(R.id.tv_manager, AndroidUtils.isEmpty(item.getRole()) ? "校方管理员" : item.getRole())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, item.getCreateTime())
                .setText(R.id.tv_content, item.getDescription());
        ImageView ivAvator = helper.getView(R.id.iv_manager);
        // The bundled ic_info_portrait is loaded as a Drawable and circle-cropped for every row,
        // since the item supplies no image of its own.
        Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.ic_info_portrait)).apply(RequestOptions.circleCropTransform()).into(ivAvator);
    }
}
