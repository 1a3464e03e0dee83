/*
 * Shows leave approvals in two pager tabs, NoApprovedFragment at index 0 and ApprovedFragment at
 * index 1. A custom tab header shows the chosen tab through its underline and text colour. Tapping
 * a header calls selectTab, which maps it to an index and passes it to switchState. switchState is
 * where both the header and the pager page are updated. When the activity restarts, each attached
 * fragment that can refresh is told to reload.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.custom.DisableScrollViewPager;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.fragment.ApprovedFragment;
import com.peldavik.securityschool.teacher.fragment.NoApprovedFragment;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假审批页面
 */
@Route(path = "/approve/main")
public class ExamineAndApproveActivity extends BaseTopBarActivity {

  @BindView(R.id.tv_no_approved) TextView tvNoApproved;
  @BindView(R.id.tv_no_approved_point) TextView tvNoApprovedPoint;
  @BindView(R.id.view_no_approved) View viewNoApproved;
  @BindView(R.id.cl_no_approved) ConstraintLayout clNoApproved;
  @BindView(R.id.tv_approved) TextView tvApproved;
  @BindView(R.id.tv_examine_point) TextView tvExaminePoint;
  @BindView(R.id.viw_approved) View viwApproved;
  @BindView(R.id.cl_approved) ConstraintLayout clApproved;
  @BindView(R.id.ll_tab) LinearLayout llTab;
  @BindView(R.id.vp) DisableScrollViewPager vp;

  @Override protected void onRightClick(View view) {

  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_examine_and_approve;
  }

  @Override protected void initUi(Bundle savedInstanceState) {
    setTopBarTitle("请假审批");
    setViewLine(View.GONE);

    // The order of this list fixes the tab indices that selectTab and switchState use.
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(new NoApprovedFragment());
    fragments.add(new ApprovedFragment());
    vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override public int getCount() {
        return fragments.size();
      }
    });
    // With a limit of 2 both pages stay attached, so onRestart finds and refreshes both, not only
    // the visible one.
    vp.setOffscreenPageLimit(2);
    // Starts on the first tab, so the header matches the page shown.
    switchState(0);
  }

  @Override protected void initData() {

  }

  @Override protected void setListener() {

  }

  /** Back from a leave's details, whose approval may have moved it from one list to the other. */
  @Override protected void onRestart() {
    super.onRestart();
    // Passes null as the refresh layout, so each fragment's onRefresh must accept a null argument.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof OnRefreshListener) {
        ((OnRefreshListener) fragment).onRefresh(null);
      }
    }
  }

  @Override protected void networkDisconnected() {

  }

  @Override public void networkError() {

  }

  @OnClick({ R.id.cl_approved, R.id.cl_no_approved }) public void selectTab(View view) {
    // Any other id keeps position 0.
    int position = 0;
    switch (view.getId()) {
      case R.id.cl_approved:
        position = 1;
        break;
      case R.id.cl_no_approved:
        position = 0;
        break;
    }
    switchState(position);
  }

  /**
   * Positions other than 0 or 1 leave the header unchanged but are still passed to the pager.
   */
  public void switchState(int position) {
    switch (position) {
      case 0:
        viewNoApproved.setVisibility(View.VISIBLE);
        viwApproved.setVisibility(View.GONE);
        tvNoApproved.setTextColor(getResources().getColor(R.color.app_font_green));
        tvApproved.setTextColor(getResources().getColor(R.color.black444));
        break;
      case 1:
        viewNoApproved.setVisibility(View.GONE);
        viwApproved.setVisibility(View.VISIBLE);
        tvNoApproved.setTextColor(getResources().getColor(R.color.black444));
        tvApproved.setTextColor(getResources().getColor(R.color.app_font_green));
        break;
    }
    vp.setCurrentItem(position);
  }

}
