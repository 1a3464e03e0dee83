/*
 * Validates phone and password input for a login screen, then sends a login request. On success it
 * stores the returned account details in PreferenceUtils before opening the main screen. login
 * runs the checks and calls loginRequest only when all of them pass, while handleLogin only
 * toggles the login button. The success path casts the view to LoginActivity to reach an
 * application context, so this presenter works only with that view.
 */
package com.peldavik.securityschool.teacher.presenter;

import android.text.TextUtils;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.activity.LoginActivity;
import com.peldavik.securityschool.teacher.bean.LoginInfo;
import com.peldavik.securityschool.teacher.bean.LoginInfoBean;
import com.peldavik.securityschool.teacher.contract.LoginContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;
import com.peldavik.securityschool.teacher.utils.EncodeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter<V extends LoginContract.View> extends BasePresenter<V> implements LoginContract.Presenter<V> {
    /**
     * The whole number must match: an optional 0, a prefix of 13, 14, 15, 17, 18 or 19, then nine
     * digits. For example, "13812345678" passes, "16812345678" fails on its prefix, and a
     * ten-digit number fails on length.
     */
    private String phoneRegex = "0?(13|14|15|17|18|19)[0-9]{9}";

    @Override
    public void login(String phoneNum, String password) {
        if (TextUtils.isEmpty(phoneNum)) {
            getMvpView().showToast("请输入手机号");
        } else if (!phoneNum.matches(phoneRegex)) {
            getMvpView().showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(password)) {
            getMvpView().showToast("请输入密码");
        } else if (password.length() < 6) {
            getMvpView().showToast("您的密码应不小于6个字符");
        } else if (password.length() > 16) {
            getMvpView().showToast("您的密码不可超过16个字符");
        } else {
            loginRequest(phoneNum, password);
        }
    }

    @Override
    public void handleLogin(String phone, String password) {
        // Enables the button once both fields are non-empty; format and length are checked later,
        // by login.
        boolean bSwitchStatus = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password);
        getMvpView().switchBtnStatus(bSwitchStatus);
    }

    private void loginRequest(final String phoneNum, final String password) {
        if (AndroidUtils.checkNotNull(getMvpView())) {

            getMvpView().showLoading();
            // Only the form produced by EncodeUtils goes into LoginInfo, not the password as
            // typed.
            LoginInfo loginInfo = new LoginInfo(phoneNum, EncodeUtils.encodePassword(password));
            ApiManager.getInstance().createApi(ApiService.class).login(loginInfo).enqueue(new Callback<LoginInfoBean>() {
                @Override
                public void onResponse(Call<LoginInfoBean> call, Response<LoginInfoBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {


                        getMvpView().hideLoading();

                        LoginInfoBean loginInfoBean = response.body();
                        // Unlike the other presenters, a non-2xx status always shows the fallback
                        // string and ignores any body.
                        if (response.isSuccessful()) {
                            // Success also needs a non-null data block, because every stored field
                            // is read from it.
                            if (AndroidUtils.checkNotNull(loginInfoBean) && loginInfoBean.getCode() == 0 && AndroidUtils.checkNotNull(loginInfoBean.getData())) {
                                final LoginInfoBean.DataBean data = loginInfoBean.getData();
                                // Throws ClassCastException if the attached view is not a
                                // LoginActivity.
                                LoginActivity ac = (LoginActivity) getMvpView();

                                PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(ac.getApplicationContext());
                                preferenceUtils.setUserAccount(phoneNum);
                                preferenceUtils.setUserName(data.getOperatorName());
                                preferenceUtils.setPhoto(data.getPortrait());
                                preferenceUtils.setUserToken(data.getToken());
                                preferenceUtils.setSchoolId(data.getSchoolId());
                                preferenceUtils.setRongCloudId(data.getRongcloudId());
                                preferenceUtils.setRongCloudToken(data.getRongcloudToken());
                                preferenceUtils.setOperatorId(data.getOperatorId());
                                preferenceUtils.setClassName(data.getClassName());
                                preferenceUtils.setClassId(data.getClassId());
                                // 更改登录状态
                                preferenceUtils.setLogin(true);
                                // Called only after setLogin(true), so every stored value is in
                                // place before the main screen opens.
                                getMvpView().openMain(loginInfoBean);
                            } else {
                                getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                        ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                            }


                        } else {
                            getMvpView().showToast(getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginInfoBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {


                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }
}
