/*
 * Shows a dialog with the kicked-offline message whose only button returns the user to
 * LoginActivity. Launching it with NEW_TASK and CLEAR_TASK removes every other activity of the
 * task. Back is swallowed, so the button is the only way out.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.R;

@Route(path = "/logout/dialog")
public class LogoutActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        UiTools.showAlertDialog(this, 0, R.string.dialog_msg_kick_offline, R.string.dialog_ok, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, null, false);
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
    protected int getLayoutResIdFirst() {
        return R.layout.activity_logout;
    }

    @Override
    public void exit() {

    }

    /**
     * Leaving the body empty keeps the dialog screen from being dismissed with Back.
     */
    @Override
    public void onBackPressed() {
        //ignore back pressed event
    }

    public void logout() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task before login starts, so Back from
        // login cannot reach older screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void networkError() {

    }
}
