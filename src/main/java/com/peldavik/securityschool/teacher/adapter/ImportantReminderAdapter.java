/*
 * Binds warning rows into R.layout.item_importan_reminder, putting the student name in 【】 brackets
 * before the content and showing a shortened creation time.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.WarningBean;

public class ImportantReminderAdapter extends BaseQuickAdapter<WarningBean.DataBean.RowsBean, BaseViewHolder> {
    public ImportantReminderAdapter() {
        super(R.layout.item_importan_reminder);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarningBean.DataBean.RowsBean item) {
        // The status view is hidden on every row.
        helper.getView(R.id.tv_status).setVisibility(View.GONE);
        // Dropping the first five characters and turning dashes into slashes makes "yyyy-MM-dd
        // HH:mm" read "MM/dd HH:mm"; an empty time shows blank.
        helper.setText(R.id.tv_content, "【" + item.getStudentName() + "】" + AndroidUtils.getText(item.getContent()))
                .setText(R.id.tv_time, AndroidUtils.isEmpty(item.getCreateTime()) ? "" :
                        item.getCreateTime().substring(5).replace("-", "/"));
    }
}
