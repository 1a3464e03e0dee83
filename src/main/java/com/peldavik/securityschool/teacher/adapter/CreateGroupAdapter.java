/*
 * Shows member avatars for item_crate_group, one image per entry, where each entry is a plain
 * image URL string rather than a bean.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;

public class CreateGroupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CreateGroupAdapter() {
        super(R.layout.item_crate_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivAvator = helper.getView(R.id.iv_img);
        // Null or empty entries show the default portrait.
        if (!AndroidUtils.isEmpty(item)) {
            // URL entries are circle-cropped, while the default group portrait below is loaded
            // without the crop.
            Glide.with(mContext).load(item).apply(RequestOptions.circleCropTransform()).into(ivAvator);
        } else {
            Glide.with(mContext).load(R.drawable.rc_default_group_portrait).into(ivAvator);
        }
    }
}
