/*
 * Binds a student's leave records into R.layout.item_student_leave, showing the leave type and a
 * "begin~end" period.
 */
package com.peldavik.securityschool.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.AttendanceStudentDetailBean;

public class StudentLeaveAdapter extends BaseQuickAdapter<AttendanceStudentDetailBean.DataBean.BoListBean, BaseViewHolder> {
    public StudentLeaveAdapter() {
        super(R.layout.item_student_leave);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceStudentDetailBean.DataBean.BoListBean item) {
        // Calling equals on the constant keeps a null type from throwing; any type other than
        // PERSONAL_LEAVE, null included, shows 病假.
        helper.setText(R.id.tv_type, "PERSONAL_LEAVE".equals(item.getLeaveType()) ? "事假" : "病假")
                .setText(R.id.tv_time, AndroidUtils.getText(item.getBeginTime()) + "~" + AndroidUtils.getText(item.getEndTime()));
    }
}
