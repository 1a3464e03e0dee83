/*
 * Binds candidate rows for adding group members to item_choose_members with a name, relation and
 * avatar. The selection state is drawn as the selector's background, and taps are reported by
 * position to an optional listener.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;

public class GroupMemberAddAdapter extends BaseQuickAdapter<SearchSocialMemberBean.DataBean.RowsBean, BaseViewHolder> {

    private onItemCheckListener listener;

    /**
     * Receives the adapter position of the row whose selector was tapped.
     */
    public  interface onItemCheckListener {
        void onItemCheckClick(int position);
    }

    public void setOnItemCheckListener(onItemCheckListener listener) {
        this.listener = listener;
    }

    public GroupMemberAddAdapter() {
        super(R.layout.item_choose_members);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SearchSocialMemberBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_member_name, AndroidUtils.getText(item.getName()))
                .setText(R.id.tv_member_relation, AndroidUtils.getText(item.getRelation()));

        // An existing member gets the gray icon. Others show ic_select or ic_select_no according
        // to isSelect, so a selected non-member shows ic_select.
        if(item.isMemberFlag()){
            helper.getView(R.id.cb_member_select).setBackgroundResource(R.mipmap.ic_select_gray);
        }else {
            helper.getView(R.id.cb_member_select).setBackgroundResource(item.isSelect()?R.mipmap.ic_select:R.mipmap.ic_select_no);
        }

        // The enabled state is set on every bind, so each recycled row is re-enabled or disabled
        // to match its item, and a disabled selector does not fire its click listener.
        helper.getView(R.id.cb_member_select).setEnabled(!item.isMemberFlag());
        // The listener is attached anew on each bind. With no listener set, a tap does nothing
        // here.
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
