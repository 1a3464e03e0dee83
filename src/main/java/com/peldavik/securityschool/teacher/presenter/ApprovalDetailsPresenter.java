/*
 * Loads one approval record by id for the details view. getApproveDetailsData shows loading and
 * enqueues the request. In the asynchronous callback it either hands the body to the view, calls
 * the view's exit on one specific application code, or shows a toast. Transport failures go to
 * networkError.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ApprovalDetailsBean;
import com.peldavik.securityschool.teacher.contract.ApprovalDetailsContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovalDetailsPresenter<V extends ApprovalDetailsContract.View> extends BasePresenter<V> implements ApprovalDetailsContract.Presenter<V> {
    @Override
    public void getApproveDetailsData(String id) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class).getApproveDetails(id).enqueue(new Callback<ApprovalDetailsBean>() {
                @Override
                public void onResponse(Call<ApprovalDetailsBean> call, Response<ApprovalDetailsBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            ApprovalDetailsBean approveBean = response.body();
                            getMvpView().getData(approveBean);
                        } else if (response.isSuccessful() && response.body() != null && response.body().getCode() == 109) {
                            getMvpView().exit();
                        } else {
                            // The server message is used if present and not empty, and otherwise
                            // the localized request_was_aborted text, which is always the case for
                            // non-2xx statuses since their body is null.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApprovalDetailsBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        // hideLoading runs first in both callbacks, so every path that showed the
                        // indicator clears it while the view is still attached.
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }

}
