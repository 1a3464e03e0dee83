/*
 * Binds each approval request row to item_no_approved, showing the applicant's name, the student
 * and relation, the apply time, the reason, the leave period, an approval status and an avatar.
 * Dates pass through DateUtils.convertDateFromChina and then have their dashes turned into
 * slashes. The raw status text set in the chain is overwritten by a translated, coloured label
 * whenever the status is non-empty.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.DateUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ApproveBean;
import com.peldavik.securityschool.teacher.utils.RelationUtils;

/**
 * 已审批列表
 */

public class ApprovedAdapter extends BaseQuickAdapter<ApproveBean.DataBean.RowsBean, BaseViewHolder> {
    public ApprovedAdapter() {
        super(R.layout.item_no_approved);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApproveBean.DataBean.RowsBean item) {
        // Start and end are converted before the chain so the leave-period line can join them with
        // " - " after swapping dashes for slashes.
        String startTime = DateUtils.convertDateFromChina(AndroidUtils.getText(item.getStartTime()));
        String endTime = DateUtils.convertDateFromChina(AndroidUtils.getText(item.getEndTime()));
        // An empty student name shows the placeholder "(该用户不存在)". Otherwise the role reads
        // "(student一relation)", with the relation code mapped by RelationUtils.
        helper.setText(R.id.tv_name,AndroidUtils.getText(item.getParentName()))
                .setText(R.id.tv_role, AndroidUtils.isEmpty(item.getStudentName()) ? "(该用户不存在)" : "("+ AndroidUtils.getText(item.getStudentName()) + "一" + AndroidUtils.getText(RelationUtils.getRelation(item.getRelation())) + ")")
                .setText(R.id.tv_time, "申请时间：" + DateUtils.convertDateFromChina(AndroidUtils.getText(item.getApplyTime())).replace("-", "/"))
                .setText(R.id.reason_for_leave, "原因：" + AndroidUtils.getText(item.getReason()))
                .setText(R.id.tv_leave_time, startTime.replace("-", "/") + " - " + endTime.replace("-", "/")).setText(R.id.tv_status,item.getStatus());
        TextView tv_state_leave = helper.getView(R.id.tv_status);
        if (!AndroidUtils.isEmpty(item.getStatus())) {
            // Only the exact value "PASSED" shows 已通过 in app_font_green, and any other non-empty
            // status shows 未通过 in no_pass_color. An empty status keeps the raw text set in the
            // chain above.
            tv_state_leave.setText("PASSED".equals(item.getStatus()) ? "已通过" : "未通过");
            tv_state_leave.setTextColor("PASSED".equals(item.getStatus()) ? mContext.getResources().getColor(R.color.app_font_green) : mContext.getResources().getColor(R.color.no_pass_color));
        }


        ImageView ivAvator = helper.getView(R.id.iv_avatar);
        // Without a portrait URL the default avatar shows, so a reused row keeps no other entry's.
        if (!TextUtils.isEmpty(item.getPortrait())) {
            Glide.with(mContext).load(item.getPortrait()).apply(RequestOptions.circleCropTransform()).into(ivAvator);
        } else {
            Glide.with(mContext).load(R.mipmap.ic_info_portrait).into(ivAvator);
        }
    }
}
