/*
 * Runs the teacher login screen: saved credentials prefill the phone and password fields, and
 * every edit in either field passes both current values to LoginPresenter. switchBtnStatus is the
 * view callback for enabling or greying the login button. Focus moves the highlighted underline
 * between the two fields. KeyboardUtils callbacks swap the large logo header for a compact title
 * while the keyboard is open. The presenter is created and attached in initUi, is needed by every
 * text and click handler, and is detached in onDestroy.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.common.widget.CustomEditText;
import com.peldavik.common.widget.CustomPhoneEditText;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.LoginInfoBean;
import com.peldavik.securityschool.teacher.contract.LoginContract;
import com.peldavik.securityschool.teacher.presenter.LoginPresenter;
import com.peldavik.securityschool.teacher.utils.KeyboardUtils;

/**
 * 登录页面
 */
@Route(path = "/launch/login")
public class LoginActivity extends BaseActivity implements LoginContract.View, KeyboardUtils.KeyboardChangeListener {

    @BindView(R.id.et_phone)
    CustomPhoneEditText etPhone;//手机号
    @BindView(R.id.et_psw)
    CustomEditText etPsw;//密码
    @BindView(R.id.btn_login)
    Button btnLogin;//登录
    @BindView(R.id.view_phone)
    View viewPhone;
    @BindView(R.id.view_pwd)
    View viewPwd;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    String TAG = LoginActivity.class.getSimpleName();

    private LoginPresenter<LoginActivity> mPresenter;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;

    //状态变更时间限制
    private long divideTime = 600;//变更间隔
    /**
     * Time of the last handled keyboard-hide; starting at 0 means the first hide always passes the
     * 600 ms check.
     */
    private long startTime = 0;//变更时间
    /**
     * True while the keyboard is up; the delayed restore in onKeyboardHide reads it to skip
     * restoring if the keyboard reopened meanwhile.
     */
    private boolean isShow = false;

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void phoneChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read on each change because the presenter judges the pair, not only the
        // edited field.
        mPresenter.handleLogin(etPhone.getText().toString(), etPsw.getText().toString());
    }

    @OnTextChanged(value = R.id.et_psw, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void passwordChanged(CharSequence s, int start, int before, int count) {
        mPresenter.handleLogin(etPhone.getText().toString(), etPsw.getText().toString());
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mPresenter = new LoginPresenter<>();
        mPresenter.onAttach(this);

        // The saved account and password come from shared preferences and may be empty when
        // nothing was saved.
        String phone = PreferenceUtils.getInstance(App.getInstance()).getUserAccount();
        String psw = PreferenceUtils.getInstance(App.getInstance()).getUserPassword();
        etPhone.setText(AndroidUtils.getText(phone));
        try {
            // The cursor goes two past the stored account length when it is non-empty; any
            // exception from this, such as an index past the text or a null account, is caught, so
            // the screen still opens.
            etPhone.setSelection((phone != null && phone.length() > 0) ? phone.length() + 2 : phone.length());
        } catch (Exception e) {
        }

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focus on the phone field highlights its underline (type 0).
                    switchViewStatus(0);
                }
            }
        });
        etPsw.setText(AndroidUtils.getText(psw));
        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focus on the password field highlights its underline (type 1).
                    switchViewStatus(1);
                }
            }
        });

        //监听键盘开关状态
        KeyboardUtils keyboardUtils = new KeyboardUtils(LoginActivity.this);
        // From here on onKeyboardShow and onKeyboardHide drive the header visibility.
        keyboardUtils.setOnKeyboardChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
    }

    @OnClick({R.id.btn_login})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                String phone = etPhone.getText().toString();
                String psw = etPsw.getText().toString();
                // All spaces are stripped from the phone, so "123 4567 8901" is sent as
                // "12345678901"; the password is sent unchanged.
                mPresenter.login(phone.trim().replace(" ", ""), psw);
                break;
        }
    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void openMain(LoginInfoBean loginInfo) {
        // finish() after routing to home drops the login screen, so Back from home does not return
        // here.
        start("/home/home");
        finish();
    }


    @Override
    public void switchBtnStatus(boolean isEnable) {
        // Enabled gives white text on the selected background; disabled gives the muted font on
        // the grey rounded background.
        btnLogin.setTextColor(isEnable ? getResources().getColor(R.color.white) : getResources().getColor
                (R.color.btn_enable_font_color));
        btnLogin.setEnabled(isEnable);
        btnLogin.setBackgroundDrawable(isEnable ? getResources().getDrawable(R.drawable.bg_btn_login_select) :
                getResources().getDrawable(R.drawable.bg_btn_login_gray_conners));
    }


    /**
     * 切换输入框状态
     *
     * @param type 0：表示输入手机号状态 1：表示输入密码状态
     */
    public void switchViewStatus(int type) {
        // The active line is 1sp thick and green, the other 0.5sp and grey; any type other than 0
        // or 1 leaves both thin and grey.
        ViewGroup.LayoutParams viewPhoneLayoutParams = viewPhone.getLayoutParams();
        viewPhoneLayoutParams.height = type == 0 ? UiTools.spToPx(LoginActivity.this, 1F) : UiTools.spToPx
                (LoginActivity.this, 0.5f);
        ViewGroup.LayoutParams viewPwdLayoutParams = viewPwd.getLayoutParams();
        viewPwdLayoutParams.height = type == 1 ? UiTools.spToPx(LoginActivity.this, 1F) : UiTools.spToPx
                (LoginActivity.this, 0.5f);
        viewPhone.setLayoutParams(viewPhoneLayoutParams);
        viewPhone.setBackgroundColor(type == 0 ? getResources().getColor(R.color.app_font_green) : getResources()
                .getColor(R.color.line_view_gray));
        viewPwd.setLayoutParams(viewPwdLayoutParams);
        viewPwd.setBackgroundColor(type == 1 ? getResources().getColor(R.color.app_font_green) : getResources()
                .getColor(R.color.line_view_gray));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the presenter ends its link to this destroyed activity.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    protected int getLayoutResIdFirst() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.tv_user_agreement)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                String url = "http://app.example/sc/contract/detail?type=TEACHER";
                // Opens the fixed teacher agreement page in the web route, passing the address
                // under the "url" key.
                start("/web/h5", "url", url);
                break;
        }
    }

    @Override
    public void networkError() {
        showToast(getString(R.string.network_error_tips));
    }

    @Override
    public void onKeyboardShow(int keyboardHight) {
        // While typing, the logo and large title are removed (GONE) and only the small title
        // shows, leaving room above the keyboard.
        llTitle.setVisibility(View.GONE);
        tvLoginTitle.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
        isShow = true;
    }

    @Override
    public void onKeyboardHide() {
        // Debounce: a hide at 1000 ms is handled and sets startTime to 1000, so a second hide at
        // 1500 ms (under 1600) is ignored.
        if (System.currentTimeMillis() - startTime >= divideTime) {
            startTime = System.currentTimeMillis();
            isShow = false;
            // Waits 400 ms in a single step before restoring the header; if onKeyboardShow ran
            // during the wait, isShow is true again and nothing changes.
            new CountDownTimer(400, 400) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (!isShow) {
                        // Exceptions while restoring visibility are ignored, since the timer can
                        // fire after the views are no longer usable.
                        try {
                            tvLoginTitle.setVisibility(View.GONE);
                            llTitle.setVisibility(View.VISIBLE);
                            ivLogo.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }.start();
        }

    }

}
