/*
 * Shows the user's forum activity as four tabbed fragment pages (posted, collected, liked me,
 * replied to me) in a ViewPager linked to a TabLayout with custom tab views. Selected and
 * unselected tabs are restyled by updateTabView. Opening the reply tab hides the red dot and
 * records the current time for the logged-in account in a cached list, which the unread-reply
 * check can read later. The red dot first shows when the starting intent carries a positive
 * "postCount".
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.custom.DisableScrollViewPager;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.Const;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.DataCacheBean;
import com.peldavik.securityschool.teacher.fragment.MyCollectionFragment;
import com.peldavik.securityschool.teacher.fragment.MyCommentFragment;
import com.peldavik.securityschool.teacher.fragment.MyForumFragment;
import com.peldavik.securityschool.teacher.fragment.MyPraiseFragment;
import com.peldavik.securityschool.teacher.utils.DataCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发表
 */
@Route(path = "/forum/my")
public class MyForumActivity extends BaseTopBarActivity {

    @BindView(R.id.vp)
    DisableScrollViewPager vp;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private List<Fragment> mFragments;

    /**
     * Selection restyles the tab; for the reply tab it also refreshes the cached view time before
     * restyling.
     */
    private TabLayout.OnTabSelectedListener mTabOnClickListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // Matches the literal tab title, so it must stay identical to the fourth entry of
            // titles in initUi.
            if (tab.getText().equals("回复我的")) {//切换到回复我的页面，更新缓存中的查看时间
                tvMyCard.setVisibility(View.GONE);
                String userAccount = PreferenceUtils.getInstance(mContext).getUserAccount();
                DataCacheBean dataCacheBean = new DataCacheBean();
                dataCacheBean.setPhone(userAccount);
                dataCacheBean.setPostTime(System.currentTimeMillis());
                ArrayList<DataCacheBean> dataCacheBeans = DataCacheUtils.loadListCache(MyForumActivity.this,
                        Const.CACHE_NAME);
                // Lookup uses DataCacheBean equality: a matching entry has its time updated in
                // place, otherwise the new bean is appended, and the whole list is saved back.
                if (dataCacheBeans.contains(dataCacheBean)) {
                    dataCacheBeans.get(dataCacheBeans.indexOf(dataCacheBean)).setPostTime(System.currentTimeMillis());
                } else {
                    dataCacheBeans.add(dataCacheBean);
                }
                DataCacheUtils.saveListCache(MyForumActivity.this, dataCacheBeans, Const.CACHE_NAME);
            }
            updateTabView(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabView(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Overwritten on every updateTabView call; it holds the text view of the last restyled tab.
     */
    private TextView tv_tab;
    @BindView(R.id.tv_my_card)
    TextView tvMyCard;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("我的帖子");
        final String[] titles = new String[]{"我发表的", "收藏", "点赞我的", "回复我的"};
        mFragments = new ArrayList<>();

        mFragments.add(new MyForumFragment());
        mFragments.add(new MyCollectionFragment());
        mFragments.add(new MyPraiseFragment());
        mFragments.add(new MyCommentFragment());
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // A limit of 4 keeps all four pages (at most three neighbours) in memory, so switching
        // tabs does not rebuild them.
        vp.setOffscreenPageLimit(4);
        // Linking the pager creates one tab per page with its getPageTitle text, which the loop
        // then overlays with the custom layout.
        tabLayout.setupWithViewPager(vp);
        // 设置自定义View
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_layout);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
            textView.setText(titles[i]);
            // The first tab is styled by hand because the listener is attached only after this
            // loop and so misses the initial selection.
            if (i == 0) {
                ImageView imageView = tab.getCustomView().findViewById(R.id.tab_item_indicator);
                imageView.setVisibility(View.VISIBLE);
                textView.setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.app_font_green));
            }
        }
        //为TabLayout添加tab的切换监听器
        tabLayout.setOnTabSelectedListener(mTabOnClickListener);
        //其他信息
        long postCount = getIntent().getLongExtra("postCount", 0);
        // A missing extra defaults to 0, which hides the red dot.
        tvMyCard.setVisibility(postCount > 0 ? View.VISIBLE : View.GONE);//回复我的数量大于0，显示红点
    }

    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        tv_tab = tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView imageView = tab.getCustomView().findViewById(R.id.tab_item_indicator);
        if (isSelect) {
            tv_tab.setSelected(true);
            tv_tab.setTextColor(getResources().getColor(R.color.app_font_green));
            imageView.setVisibility(View.VISIBLE);
        } else {
            tv_tab.setSelected(false);
            tv_tab.setTextColor(getResources().getColor(R.color.black444));
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not change
            // size when selected.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public void networkError() {
        showToast(getString(R.string.network_error_tips));
    }

}
