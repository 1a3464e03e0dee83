/*
 * Binds student attendance records into R.layout.item_student_attendance, showing the name, the
 * record time and a status badge chosen from the record's status string. When the status is empty,
 * the badge is hidden with INVISIBLE, so it keeps its space in the layout.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.StudentAttendanceBean;

public class StudentAttendanceAdapter extends BaseQuickAdapter<StudentAttendanceBean.DataBean.StudentRecordListBean, BaseViewHolder> {
    public StudentAttendanceAdapter() {
        super(R.layout.item_student_attendance);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentAttendanceBean.DataBean.StudentRecordListBean item) {
        helper.setText(R.id.tv_name, AndroidUtils.getText(item.getName()));
        helper.setText(R.id.tv_student_time, AndroidUtils.getText(item.getRecordTime()));
        if (AndroidUtils.isEmpty(item.getStatus())) {
            helper.getView(R.id.btn_student_state).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.btn_student_state).setVisibility(View.VISIBLE);
            // LEAVE_EARLY and LATE_AND_EARLY fall through to the same case and share the
            // early-leave badge.
            switch (item.getStatus()) {
                case "LATE"://迟到
                    ((ImageView) helper.getView(R.id.btn_student_state)).setImageResource(R.mipmap.bq_chidao);
                    break;
                case "LEAVE_EARLY"://早退
                case "LATE_AND_EARLY"://迟到早退
                    ((ImageView) helper.getView(R.id.btn_student_state)).setImageResource(R.mipmap.bq_zaotui);
                    break;
                case "NORMAL"://正常
                    ((ImageView) helper.getView(R.id.btn_student_state)).setImageResource(R.mipmap.bq_zhengchang);
                    break;
                case "ABNORMAL"://异常
                    ((ImageView) helper.getView(R.id.btn_student_state)).setImageResource(R.mipmap.bq_yichang);
                    // This overwrites the record time set above, so it has to come after that
                    // line; an abnormal record shows "未到校" in place of a time.
                    helper.setText(R.id.tv_student_time, "未到校");
                    break;
                default:
            }
        }
    }
}
