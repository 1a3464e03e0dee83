/*
 * Binds a student's parents into R.layout.item_student_parent, showing the phone number and a
 * "relation : name" line, with each field passed through AndroidUtils.getText.
 */
package com.peldavik.securityschool.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.StudentDetailsBean;

public class StudentParentAdapter extends BaseQuickAdapter<StudentDetailsBean.DataBean.ParentSimpleVoListBean, BaseViewHolder> {
    public StudentParentAdapter() {
        super(R.layout.item_student_parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentDetailsBean.DataBean.ParentSimpleVoListBean item) {
        helper.setText(R.id.tv_phone_num, AndroidUtils.getText(item.getPhone()));
        // The relation is shown as stored, without the RelationUtils mapping.
        helper.setText(R.id.tv_name, AndroidUtils.getText(item.getRelation()) + " : " + AndroidUtils.getText(item.getParentName()));
    }
}
