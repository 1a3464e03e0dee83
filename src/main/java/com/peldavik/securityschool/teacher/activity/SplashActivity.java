/*
 * Shows a splash layout for one second, then opens the main screen if the user is logged in and
 * has a non-zero operator id, or the login screen otherwise, and then closes itself.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.MainActivity;
import com.peldavik.securityschool.teacher.R;

public class SplashActivity extends BaseActivity {

    String TAG=SplashActivity.class.getSimpleName();
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutResIdFirst() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

        // A one-second countdown with a one-second tick, so onTick has nothing to do and only
        // onFinish acts.
        mTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // jump runs before finish so the next screen is started while this one is still
                // alive.
                jump();
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // A splash left within the first second opens no next screen.
        mTimer.cancel();
        super.onDestroy();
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

    private void jump() {
        // Both checks must pass: a stored login flag with an operator id of 0 still leads to the
        // login screen.
        if (PreferenceUtils.getInstance(this).isLogin()&&PreferenceUtils.getInstance(this).getOperatorId() != 0L) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
