/*
 * Builds four tab fragments, each with a title at the same list index. A FragmentPagerAdapter
 * serves them to vpMain, and the TabLayout takes its labels from that adapter. initData connects
 * RongIM with the token saved in preferences; the connect callbacks are empty, so the result is
 * not handled here.
 */
package com.peldavik.securityschool.teacher;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.fragment.HomeFragment;
import com.peldavik.securityschool.teacher.fragment.MessageFragment;
import com.peldavik.securityschool.teacher.fragment.MyFragment;
import com.peldavik.securityschool.teacher.fragment.SchoolFragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The main screen: its tabs in a ViewPager over a bottom tab bar.
 */
@Route(path = "/home/home")
public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.tab_main)
    TabLayout tabMain;

    /**
     * Parallel to mTitles: index i in mTitles labels fragment i, so the two lists are filled in
     * pairs.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @Override
    protected int getLayoutResIdFirst() {
        return R.layout.activity_main;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mFragments.add(new HomeFragment());
        mTitles.add(getString(R.string.tab_home));
        mFragments.add(new MessageFragment());
        mTitles.add(getString(R.string.tab_message));
        mFragments.add(new SchoolFragment());
        mTitles.add(getString(R.string.tab_school));
        mFragments.add(new MyFragment());
        mTitles.add(getString(R.string.tab_my));
        // With a limit of 4 across four pages, every page stays alive, so switching tabs does not
        // rebuild a page's view.
        vpMain.setOffscreenPageLimit(mFragments.size());
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        // Creates one tab per page and labels each with getPageTitle.
        tabMain.setupWithViewPager(vpMain);
    }

    @Override
    protected void initData() {
        // The token is read from PreferenceUtils; if none is stored, the connect attempt still
        // runs.
        RongIM.connect(PreferenceUtils.getInstance(this).getRongCloudToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void networkDisconnected() {
    }

    @Override
    public void networkError() {
    }

    /**
     * Index of the page now shown, so 0 is the home tab.
     */
    public int getViewPagerCurrentItem() {
        return vpMain.getCurrentItem();
    }
}
