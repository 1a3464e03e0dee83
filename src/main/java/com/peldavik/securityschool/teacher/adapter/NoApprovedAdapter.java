/*
 * Binds pending leave applications into R.layout.item_no_approved. Each row shows the applicant's
 * name, the student and relation, the application time, the reason, the leave period and a fixed
 * status, plus the applicant's portrait. Every date goes through DateUtils.convertDateFromChina
 * and then has its dashes replaced with slashes for display.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.DateUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ApproveBean;
import com.peldavik.securityschool.teacher.utils.RelationUtils;

public class NoApprovedAdapter extends BaseQuickAdapter<ApproveBean.DataBean.RowsBean, BaseViewHolder> {

    public NoApprovedAdapter() {
        super(R.layout.item_no_approved);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApproveBean.DataBean.RowsBean item) {
        // Start and end are converted once and reused to build the period text "start - end", each
        // with dashes turned into slashes.
        String startTime = DateUtils.convertDateFromChina(AndroidUtils.getText(item.getStartTime()));
        String endTime = DateUtils.convertDateFromChina(AndroidUtils.getText(item.getEndTime()));
        // An empty student name shows a notice that the user does not exist instead of
        // "(student一relation)". The relation code is mapped through RelationUtils.getRelation. The
        // status text is always 待审批 in this adapter.
        helper.setText(R.id.tv_name, AndroidUtils.getText(item.getParentName()))
                .setText(R.id.tv_role, AndroidUtils.isEmpty(item.getStudentName()) ? "(该用户不存在)" : "(" + AndroidUtils.getText(item.getStudentName()) + "一" + AndroidUtils.getText(RelationUtils.getRelation(item.getRelation())) + ")")
                .setText(R.id.tv_time, "申请时间：" + DateUtils.convertDateFromChina(AndroidUtils.getText(item.getApplyTime())).replace("-", "/"))
                .setText(R.id.reason_for_leave, "原因：" + AndroidUtils.getText(item.getReason()))
                .setText(R.id.tv_leave_time, startTime.replace("-", "/") + " - " + endTime.replace("-", "/"))
                .setText(R.id.tv_status, "待审批");
        ImageView imageView = helper.getView(R.id.iv_avatar);
        // An empty portrait shows the default one, so a reused row keeps no other applicant's.
        if (!TextUtils.isEmpty(item.getPortrait())){
            // Only the loaded portrait is circle cropped; the default mipmap is shown as it is.
            Glide.with(mContext).load(item.getPortrait()).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            Glide.with(mContext).load(R.mipmap.ic_info_portrait).into(imageView);
        }
    }
}
