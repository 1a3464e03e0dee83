/*
 * Binds one student's attendance records to a timeline row, with connector lines above and below a
 * dot, the action (arrive, leave or a kind of leave), its time, and a status label with a coloured
 * dot. Each bind first resets the time and leave views. A switch on the record type then fills in
 * the action. A second switch on the status may overwrite the action time, so the status switch
 * must stay after the type switch.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.StudentRecordVosBean;

/**
 * 考勤适配器
 */

public class AttendanceAdapter extends BaseQuickAdapter<StudentRecordVosBean, BaseViewHolder> {
    public AttendanceAdapter() {
        super(R.layout.item_attendance);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentRecordVosBean item) {
        int layoutPosition=helper.getLayoutPosition();

       // The top connector hides only at layout position 1 and shows at every other position.
       if(layoutPosition==1){
           helper.getView(R.id.view_first).setVisibility(View.INVISIBLE);
       }else {
           helper.getView(R.id.view_first).setVisibility(View.VISIBLE);
       }

        // The bottom connector is removed only for the row at getItemCount() - 1, and is shown
        // again on recycled rows elsewhere.
        if(layoutPosition==getItemCount()-1){
            helper.getView(R.id.view_last).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.view_last).setVisibility(View.VISIBLE);
        }




        // These defaults are set on every bind because rows are recycled: the time goes in
        // tv_action_time, and both leave views stay hidden until a leave case shows them.
        helper.setText(R.id.tv_action_time, AndroidUtils.getText(item.getTime()));
        helper.getView(R.id.tv_leave_type).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_leave_time).setVisibility(View.GONE);
        switch (item.getType()) {
            case "arriveTimeVo":
                helper.setText(R.id.tv_action_type, "入校");
                break;
            case "leaveTimeVo":
                helper.setText(R.id.tv_action_type, "离校");
                break;
            // Personal leave moves the time into tv_leave_time and blanks tv_action_time with a
            // single space.
            case "PERSONAL_LEAVE":
                helper.setText(R.id.tv_action_type, "未到校");

                helper.getView(R.id.tv_leave_type).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_leave_type,"事假");
                helper.setText(R.id.tv_action_time," ");
                helper.getView(R.id.tv_leave_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_leave_time, AndroidUtils.getText(item.getTime()));

                break;
            // Sick leave shows the time twice, because tv_action_time keeps the value set before
            // the switch.
            case "SICK_LEAVE":
                helper.setText(R.id.tv_action_type, "未到校");
                helper.getView(R.id.tv_leave_type).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_leave_type,"病假");

                helper.getView(R.id.tv_leave_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_leave_time, AndroidUtils.getText(item.getTime()));
                break;
            default:
                helper.setText(R.id.tv_action_type, "");
                break;
        }

        // With no status the label is removed. An unrecognised status shows an empty label and
        // leaves the dot's background unchanged.
        if (AndroidUtils.isEmpty(item.getStatus())) {
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            String text = "";
            switch (item.getStatus()) {
                case "LEAVE_EARLY":
                    helper.getView(R.id.view_point).setBackgroundResource(R.drawable.shape_org_point);
                    text = "早退";
                    break;
                case "LATE":
                    text = "迟到";
                    helper.getView(R.id.view_point).setBackgroundResource(R.drawable.shape_org_point);
                    break;
                // ABNORMAL replaces the action time with 未到校, overriding whatever the type switch
                // wrote.
                case "ABNORMAL":
                    text = "异常";
                    helper.getView(R.id.view_point).setBackgroundResource(R.drawable.shape_red_point);
                    helper.setText(R.id.tv_action_time,"未到校");
                    break;
                case "NORMAL":
                    helper.getView(R.id.view_point).setBackgroundResource(R.drawable.shape_green_point);
                    text = "正常";
                    break;
                default:
                    break;
            }

            helper.setText(R.id.tv_status, text);
        }
    }
}
