/*
 * Hosts the IM kit's sub-conversation list fragment in R.id.rong_content with a custom adapter.
 * The top bar is titled from the "type" query parameter of the launching intent's data URI. A
 * network error only produces a toast.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.SubConversationListAdapterEx;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;

public class SubConversationListActivity extends BaseTopBarActivity {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rong;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity gets its list back from the fragment manager; it is added only once.
        SubConversationListFragment fragment = (SubConversationListFragment) fragmentManager.findFragmentById(R.id.rong_content);
        if (fragment == null) {
            fragment = new SubConversationListFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.rong_content, fragment);
            transaction.commit();
        }
        // The adapter is set every time initUi runs, including on a fragment restored by the
        // fragment manager.
        fragment.setAdapter(new SubConversationListAdapterEx(RongContext.getInstance()));
        Intent intent = getIntent();
        // Without a data URI or a "type" parameter, no title is set here.
        if (intent.getData() != null) {
            String type = intent.getData().getQueryParameter("type");
            if (type != null) {
                // "group", "private", "discussion" and "system" each have their own title, and any
                // other value falls back to the default string.
                if (type.equals("group"))
                    setTopBarTitle(R.string.de_actionbar_sub_group);
                else if (type.equals("private"))
                    setTopBarTitle(R.string.de_actionbar_sub_private);
                else if (type.equals("discussion"))
                    setTopBarTitle(R.string.de_actionbar_sub_discussion);
                else if (type.equals("system"))
                    setTopBarTitle(R.string.de_actionbar_sub_system);
                else
                    setTopBarTitle(R.string.de_actionbar_sub_defult);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        // There is no retry view; the toast is the only feedback for a network error.
        showToast(getString(R.string.network_error_tips));

    }
}
