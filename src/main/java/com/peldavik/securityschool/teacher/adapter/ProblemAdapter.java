/*
 * Binds common-question entries into R.layout.item_problem, each row showing only the entry's
 * title after it passes through AndroidUtils.getText.
 */
package com.peldavik.securityschool.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ProblemsBean;

/**
 * description:常见问题适配器
 */
public class ProblemAdapter extends BaseQuickAdapter<ProblemsBean.DataBean,BaseViewHolder> {
    public ProblemAdapter() {
        super(R.layout.item_problem);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemsBean.DataBean item) {
        helper.setText(R.id.tv_question, AndroidUtils.getText(item.getTitle()));

    }
}
