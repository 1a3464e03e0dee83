/*
 * Submits an approval opinion object to the server exactly as the caller built it and reports the
 * outcome to the view. The asynchronous callback clears loading and then calls success, a toast,
 * or networkError.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ApprovalOpinion;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.contract.ApprovalOpinionContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovalOpinionPresenter<V extends ApprovalOpinionContract.View> extends BasePresenter<V> implements ApprovalOpinionContract.Presenter<V> {
    @Override
    public void submit(ApprovalOpinion approvalOpinion) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class).submitApproveOpinion(approvalOpinion).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // The body itself is not passed on. Only a 2xx status with code 0 matters,
                        // and that triggers the view's success, which takes no arguments.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            getMvpView().success();
                        } else {
                            // The server message is used when present and not empty, and otherwise
                            // the localized fallback text. Non-2xx replies always get the
                            // fallback.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    // The view is checked again because it may have been detached while the submit
                    // was pending.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }
}
