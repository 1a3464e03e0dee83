/*
 * Binds student search results into R.layout.item_search_student, each row showing the student's
 * name and a portrait loaded with Glide.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.SearchStudentBean;

public class SearchStudentAdapter extends BaseQuickAdapter<SearchStudentBean.DataBean.RowsBean,BaseViewHolder> {
    public SearchStudentAdapter() {
        super(R.layout.item_search_student);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchStudentBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_name,AndroidUtils.getText(item.getName()));
        ImageView imageView = helper.getView(R.id.iv_avatar);
        // A circle-cropped load for a non-empty portrait URL; otherwise the default portrait, so a
        // reused row keeps no other student's.
        if (!TextUtils.isEmpty(item.getPortrait())){
            // Calling Glide's into on the same ImageView at each bind replaces any earlier request
            // still pending for that view.
            Glide.with(mContext).load(item.getPortrait()).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.ic_student_portrait).into(imageView);
        }
    }
}
