/*
 * Binds searchable member rows to item_choose_members with a name, relation and avatar. In group
 * mode a checkbox is also shown, and taps on it are reported by position to an optional listener.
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
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;

public class GroupMemberAdapter extends BaseQuickAdapter<SearchSocialMemberBean.DataBean.RowsBean, BaseViewHolder> {

    /**
     * Set once at construction: true shows the selection checkbox, and false removes it from the
     * layout.
     */
    private boolean mIsGroup;

    private onItemCheckListener listener;

    /**
     * Receives the adapter position of the row whose checkbox was tapped.
     */
    public  interface onItemCheckListener {
        void onItemCheckClick(int position);
    }

    public void setOnItemCheckListener(onItemCheckListener listener) {
        this.listener = listener;
    }

    public GroupMemberAdapter(boolean isGroup) {
        super(R.layout.item_choose_members);
        mIsGroup = isGroup;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SearchSocialMemberBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_member_name, AndroidUtils.getText(item.getName()))
                .setText(R.id.tv_member_relation, AndroidUtils.getText(item.getRelation()));

        helper.getView(R.id.cb_member_select).setVisibility(mIsGroup?View.VISIBLE:View.GONE);
        ((CheckBox) helper.getView(R.id.cb_member_select)).setChecked(item.isSelect());
        // The listener is replaced on each bind and reads helper.getPosition() at tap time, so it
        // reports the row's current position. With no listener set, only the box's own toggle
        // happens.
        helper.getView(R.id.cb_member_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener !=null){
                    listener.onItemCheckClick(helper.getPosition());
                }
            }
        });

        if (!TextUtils.isEmpty(item.getPortrait())) {
            Glide.with(mContext).load(item.getPortrait()).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.iv_manager));
        }else {
            Glide.with(mContext).load(R.drawable.rc_default_group_portrait).into((ImageView) helper.getView(R.id.iv_manager));
        }
    }
}
