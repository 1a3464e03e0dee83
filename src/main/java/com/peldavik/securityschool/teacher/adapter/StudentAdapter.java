/*
 * Inflates R.layout.item_student for each BaseBean row and sets no data on it, so every row shows
 * the layout as defined.
 */
package com.peldavik.securityschool.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;

public class StudentAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    public StudentAdapter() {
        super(R.layout.item_student);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
    }
}
