/*
 * Changes the operator's password. Both the old and new passwords are run through
 * EncodeUtils.encodePassword before being sent, and the server's reply is mapped to success, a
 * toast, or networkError. Unlike the other presenters, it handles HTTP failure and application
 * failure in separate branches.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.ChangePasswordInfo;
import com.peldavik.securityschool.teacher.contract.ChangePasswordContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;
import com.peldavik.securityschool.teacher.utils.EncodeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenter<V extends ChangePasswordContract.View> extends BasePresenter<V> implements ChangePasswordContract.Presenter<V>{
    @Override
    public void updatePassWord(String oldpassword, String newpassword, long operator) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // Encoding happens here, so the view passes the raw entries and the plain strings
            // never reach the request bean.
            ChangePasswordInfo changePasswordInfo = new ChangePasswordInfo(EncodeUtils.encodePassword(oldpassword),EncodeUtils.encodePassword(newpassword),operator);
            ApiManager.getInstance().createApi(ApiService.class).changePassword(changePasswordInfo).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // This is read before the status check. For a non-2xx status Retrofit
                        // leaves it null, but that case goes to the outer else and never reaches
                        // the inner check.
                        BaseBean baseBean = response.body();
                        if (response.isSuccessful()) {
                            // A 2xx reply with a missing body or a nonzero code falls through to
                            // the toast below.
                            if (AndroidUtils.checkNotNull(baseBean) && baseBean.getCode() == 0) {
                                getMvpView().success();
                            } else {
                                getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())? response.body().getMessage():getMvpView().getToastText(R.string.request_was_aborted));
                            }
                        } else {
                            // For a non-2xx status the body is null, so the fallback text is shown
                            // directly without looking for a server message.
                            getMvpView().showToast(getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }
                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Transport failures such as no connection or a body that cannot be parsed
                        // end here.
                        getMvpView().networkError();
                    }
                }
            });
        }
    }
}
