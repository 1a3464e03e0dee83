/*
 * Binds group members into rows of R.layout.item_choose_members, each showing name, relation, a
 * portrait and a checkbox. Whether the checkbox shows is fixed when the adapter is built. A tap on
 * the checkbox is passed by row position to the single registered onItemCheckListener. The adapter
 * itself never changes an item's select flag, so the listener's owner has to update the item and
 * refresh the row for the box to stay in step.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.GroupMemberBean;

/**
 * description : 群成员Adapter
 */
public class GroupMemberDeleteAdapter extends BaseQuickAdapter<GroupMemberBean.DataBean, BaseViewHolder> {
    /**
     * Set once in the constructor; false hides the checkbox on every row with GONE, so it takes no
     * space.
     */
    private boolean mIsGroup;//是否显示选择框
    private onItemCheckListener listener;

    public GroupMemberDeleteAdapter(boolean isGroup) {
        super(R.layout.item_choose_members);
        mIsGroup = isGroup;
    }

    @Override
    protected void convert(final BaseViewHolder helper, GroupMemberBean.DataBean item) {
        helper.setText(R.id.tv_member_name, AndroidUtils.getText(item.getName()))
                .setText(R.id.tv_member_relation, AndroidUtils.getText(item.getRelation()));
        helper.getView(R.id.cb_member_select).setVisibility(mIsGroup ? View.VISIBLE : View.GONE);
        ((CheckBox) helper.getView(R.id.cb_member_select)).setChecked(item.isSelect());
        helper.getView(R.id.cb_member_select).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is null until setOnItemCheckListener is called, and clicks
                        // made before then are ignored.
                        if (listener != null) listener.onItemCheckClick(helper.getPosition());
                    }
                }
        );
        // An empty or null portrait loads the default group drawable, which is not circle cropped.
        if (!TextUtils.isEmpty(item.getPortrait()))
            Glide.with(mContext)
                    .load(item.getPortrait())
                    .apply(RequestOptions.circleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_manager));
        else
            Glide.with(mContext)
                    .load(R.drawable.rc_default_group_portrait)
                    .into((ImageView) helper.getView(R.id.iv_manager));
    }

    public void setOnItemCheckListener(onItemCheckListener listener){
        this.listener = listener;
    }

    public interface onItemCheckListener {
        void onItemCheckClick(int pos);
    }
}
