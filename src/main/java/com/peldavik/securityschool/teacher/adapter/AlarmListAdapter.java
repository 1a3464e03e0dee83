/*
 * Binds each alarm row to item_alarm and shows only the alarm's begin time, with its Chinese date
 * markers turned into slashes.
 */
package com.peldavik.securityschool.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.AlarmListBean;


public class AlarmListAdapter  extends BaseQuickAdapter<AlarmListBean.DataBean.RowsBean, BaseViewHolder> {
    public AlarmListAdapter() {
        super(R.layout.item_alarm);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmListBean.DataBean.RowsBean item) {
       // 年 and 月 become "/" and 日 is dropped, so "X年Y月Z日" reads "X/Y/Z".
       String time=AndroidUtils.getText(item.getAlarmBeginDate().replace("年","/").replace("月","/").replace("日",""));
       helper.setText(R.id.tv_time,time);
    }
}
