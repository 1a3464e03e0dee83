/*
 * Lets a user change their password: they enter the current password, a new one and a
 * confirmation, and these are sent with the operator id from preferences to a presenter. The
 * binding class forwards every text change to switchBtnStatus, which enables the confirm button
 * only while all three fields hold text. Focus listeners call switchViewStatus to thicken and
 * color the underline of the focused field. A click validates each field in turn and requires the
 * two new entries to match before updatePassWord runs. The success callback ends the session and
 * replaces the task with the login screen.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.CommonApplication;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.common.widget.CustomEditText;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.contract.ChangePasswordContract;
import com.peldavik.securityschool.teacher.presenter.ChangePasswordPresenter;
import com.peldavik.securityschool.teacher.utils.UserInfoManager;

import io.rong.imkit.RongIM;

@Route(path = "/main/chage/password")
public class ChangePasswordActivity extends BaseTopBarActivity implements ChangePasswordContract.View {
    /**
     * Read once in initUi from preferences and sent unchanged with every update request.
     */
    long operatorId;

    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.et_original_password)
    CustomEditText etOriginalPassword;
    @BindView(R.id.et_new_password)
    CustomEditText etNewPassword;
    @BindView(R.id.et_sure_password)
    CustomEditText etSurePassword;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;

    private ChangePasswordPresenter<ChangePasswordActivity> mPresenter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;

    }


    @Override
    protected void initUi(Bundle savedInstanceState) {

        setTopBarTitle(R.string.change_password);
        setViewLine(View.GONE);
        operatorId = PreferenceUtils.getInstance(this).getOperatorId();
        mPresenter = new ChangePasswordPresenter<>();
        // The presenter must be attached before any click, because click calls it; onDestroy
        // detaches it.
        mPresenter.onAttach(this);

        etOriginalPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus acts; when focus leaves the three fields, the last highlight
                // stays until another of them gains focus.
                if (hasFocus) {
                    switchViewStatus(0);
                }
            }
        });
        etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchViewStatus(1);
                }
            }
        });
        etSurePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchViewStatus(2);
                }
            }
        });
    }

    @OnClick(R.id.btn_sure)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                String orgPassword = etOriginalPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                String surePassword = etSurePassword.getText().toString();

                // Because && short-circuits, checking stops at the first field that fails, so only
                // one toast appears; for example, an empty original password with a short new one
                // shows only the prompt for the original.
                if (isTextLengthMatches(orgPassword, "原密码") && isTextLengthMatches(newPassword, "新密码") &&
                        isTextLengthMatches(surePassword, "确认密码")) {
                    // Reached only when all three entries pass the format rules; String.equals
                    // compares exactly, including letter case.
                    if (!newPassword.equals(surePassword)) {
                        showToast("新密码和确认密码不一致");
                        return;
                    }
                    // The result comes back through the ChangePasswordContract.View callbacks that
                    // this class implements, such as success.
                    mPresenter.updatePassWord(orgPassword, newPassword, operatorId);
                }
                break;
        }
    }


    @Override
    public void networkError() {

    }

    @Override
    protected void networkDisconnected() {

    }

    @OnTextChanged(value = R.id.et_original_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void originalPasswordChanged(CharSequence s, int start, int before, int count) {
        switchBtnStatus();
    }

    @OnTextChanged(value = R.id.et_new_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void newPasswordChanged(CharSequence s, int start, int before, int count) {
        switchBtnStatus();
    }

    @OnTextChanged(value = R.id.et_sure_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void surePasswordChanged(CharSequence s, int start, int before, int count) {
        switchBtnStatus();
    }

    private void switchBtnStatus() {
        // Runs on every text change in any of the three fields and checks only that each is
        // non-empty; the length and character rules wait until the click.
        boolean isEnable = false;
        if (!TextUtils.isEmpty(etOriginalPassword.getText().toString()) && !TextUtils.isEmpty(etNewPassword.getText().toString()) &&
                !TextUtils.isEmpty(etSurePassword.getText().toString())) {
            isEnable = true;
        }
        btnSure.setTextColor(isEnable ? getResources().getColor(R.color.white) : getResources()
                .getColor(R.color.btn_enable_font_color));

        btnSure.setEnabled(isEnable);

        btnSure.setBackgroundDrawable(isEnable ? getResources().getDrawable(R.drawable.bg_btn_login_select) : getResources()
                .getDrawable(R.drawable.bg_btn_login_gray_conners));
    }


    /**
     * 修改TextView下的线条状态
     *
     * @param type：0 原密码，1 新密码，2 确认密码
     */

    public void switchViewStatus(int type) {

        // For each line, the height is 1sp converted to px when its index equals type, and 0.5sp
        // otherwise; for example, type 1 makes view2 thick and views 1 and 3 thin, while any value
        // outside 0 to 2 leaves all three thin and gray.
        ViewGroup.LayoutParams viewLine1 = view1.getLayoutParams();
        viewLine1.height = (type == 0) ? UiTools.spToPx(this, 1f) : UiTools.spToPx(this, 0.5f);

        ViewGroup.LayoutParams viewLine2 = view2.getLayoutParams();
        viewLine2.height = (type == 1) ? UiTools.spToPx(this, 1f) : UiTools.spToPx(this, 0.5f);

        ViewGroup.LayoutParams viewLine3 = view3.getLayoutParams();
        viewLine3.height = (type == 2) ? UiTools.spToPx(this, 1f) : UiTools.spToPx(this, 0.5f);


        // The edited params object is passed back through setLayoutParams so that the new height
        // is laid out.
        view1.setLayoutParams(viewLine1);
        view1.setBackgroundColor((type == 0) ? getResources().getColor(R.color.app_font_green) : getResources().getColor(R.color
                .line_view_gray));

        view2.setLayoutParams(viewLine2);
        view2.setBackgroundColor((type == 1) ? getResources().getColor(R.color.app_font_green) : getResources().getColor(R.color
                .line_view_gray));

        view3.setLayoutParams(viewLine3);
        view3.setBackgroundColor((type == 2) ? getResources().getColor(R.color.app_font_green) : getResources().getColor(R.color
                .line_view_gray));


    }

    @Override
    protected void onRightClick(View view) {

    }

    /*
    * 判断是否只由字母和数字组成
    * */
    public boolean isLetterOrDigit(String str) {
        // The loop accepts any Unicode letter or digit, but the regex requires at least one
        // character and only ASCII letters and digits, so the regex decides; for example, "é1"
        // sets the flag but fails the match, and an empty string returns false.
        boolean hasLetterOrDigit = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetterOrDigit(str.charAt(i))) {
                hasLetterOrDigit = true;
            }
        }

        String regex = "^[a-zA-Z0-9]+$";
        return hasLetterOrDigit && str.matches(regex);
    }

    /**
     * 判断输入框是否为空、长度是否在6-16之间、是否只由字母和数字组成
     */
    public boolean isTextLengthMatches(String password, String fieldName) {
        // Checks run in this order: empty, shorter than 6, 17 or longer, then the character set,
        // so accepted lengths are 6 to 16 inclusive; "abc12" fails as too short and "abc123"
        // passes on to the character check.
        if (TextUtils.isEmpty(password)) {
            showToast("请输入" + fieldName);
            return false;
        } else if (password.length() < 6) {
            showToast(fieldName + "应不小于6个字符");
            return false;

        } else if (password.length() >= 17) {
            showToast(fieldName + "不可超过16个字符");
            return false;

        } else if (!isLetterOrDigit(password)) {
            showToast(fieldName + "由6-16位数字或字母组成");
            return false;

        }
        return true;
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void setListener() {

    }

    @Override
    public void success() {
        // Teardown runs in this order: the push alias is set to a single space, notifications are
        // cleared, push is stopped, then shared app state and the stored password are cleared, the
        // user database is closed and the IM session is logged out.
        App.getInstance().setAlias(" ");
        JPushInterface.clearAllNotifications(App.getInstance());
        App.getInstance().stopJPush();

        CommonApplication.clearAll();
        PreferenceUtils.getInstance(this).clearPwd();

        UserInfoManager.getInstance().closeDB();
        RongIM.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to this screen after the password changes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This guard means a presenter that was never created, or was already cleared, is not
        // detached a second time.
        if (AndroidUtils.checkNotNull(mPresenter)) {//presenter对象有值
            mPresenter.onDetach();
            mPresenter = null;//help gc
        }

    }
}
