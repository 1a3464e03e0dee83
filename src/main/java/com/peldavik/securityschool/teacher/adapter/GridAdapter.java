/*
 * Backs a group-settings grid: one cell per member with a name and avatar, then an add cell, then
 * a remove cell when isCreated is true. getCount and getView agree on this layout, so positions
 * past the member list map to the action cells.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.GroupDetail;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private List<GroupDetail.DataBean.MembersBean> list;
	private boolean isCreated;
	Context context;

	/**
	 * Lists of 15 or more are cut to their first 14 members with subList, which is a view backed
	 * by the caller's list; shorter lists are used as given.
	 */
	public GridAdapter(Context context, boolean isCreated,
			List<GroupDetail.DataBean.MembersBean> list) {
		if (list.size() >= 15) {
			this.list = list.subList(0, 14);
		} else {
			this.list = list;
		}
		this.isCreated = isCreated;
		this.context = context;
	}

	@Override
	public int getCount() {
		// For example, 14 members give 16 cells when the group is created and 15 otherwise.
		return isCreated ? list.size() + 2 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Only member positions are valid here, because an action-cell position lies past the end
		// of the list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is, so each branch below sets the name and avatar again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.social_chatsetting_gridview_item, parent, false);
		}
		final ImageView iv_avatar = convertView
				.findViewById(R.id.iv_avatar);
		final TextView tv_username = convertView
				.findViewById(R.id.tv_username);
		ImageView badge_delete = convertView
				.findViewById(R.id.badge_delete);

		// The cell after the members shows the add icon and, for a created group, the last cell the
		// remove icon.
		if (isCreated && position == getCount() - 1) {
			tv_username.setText("");
			badge_delete.setVisibility(View.GONE);
			iv_avatar.setImageResource(R.mipmap.icon_btn_deleteperson);
		} else if (position == list.size()) {
			tv_username.setText("");
			badge_delete.setVisibility(View.GONE);
			iv_avatar.setImageResource(R.mipmap.jy_drltsz_btn_addperson);
		} else {// 普通头像
			GroupDetail.DataBean.MembersBean bean = list.get(position);
			tv_username.setText(bean.getName());
			String portraitUri = bean.getPortrait();

			if (!TextUtils.isEmpty(portraitUri)) {
				Glide.with(context).load(portraitUri).apply(RequestOptions.circleCropTransform()).into(iv_avatar);
			} else {
				Glide.with(context).load(R.drawable.rc_default_group_portrait).into(iv_avatar);
			}
		}
		return convertView;
	}
}
