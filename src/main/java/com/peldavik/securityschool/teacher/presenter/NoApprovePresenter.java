/*
 * Fetches pages of records for a user from two endpoints, getNoApprove and getApprove, and hands
 * either result to the same getData on the view. Both methods wrap the paging values and user id
 * in an ApproveInfo and optionally show a loading indicator. Their callbacks hide the indicator,
 * then pass the bean on for code 0 or toast a message for anything else. A transport failure hides
 * the indicator and calls networkError.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ApproveBean;
import com.peldavik.securityschool.teacher.bean.ApproveInfo;
import com.peldavik.securityschool.teacher.contract.NoApproveContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoApprovePresenter<V extends NoApproveContract.View> extends BasePresenter<V> implements NoApproveContract.Presenter<V> {
    @Override
    public void getNoApproveData(int pageNo, int pageSize, long userId, boolean showLoading) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            if(showLoading){
                getMvpView().showLoading();
            }
            ApproveInfo approveInfo = new ApproveInfo(pageNo,pageSize,userId);
            ApiManager.getInstance().createApi(ApiService.class).getNoApprove(approveInfo).enqueue(new Callback<ApproveBean>() {
                @Override
                public void onResponse(Call<ApproveBean> call, Response<ApproveBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }

                    // hideLoading runs even when showLoading was false for this call, so the view
                    // receives a hide with no matching show.
                    getMvpView().hideLoading();
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        ApproveBean approveBean = response.body();
                        // Both methods deliver through getData, so the call alone does not tell
                        // the view which endpoint the bean came from. The view has to track which
                        // request it made.
                        getMvpView().getData(approveBean);
                    } else {
                        // A bad reply only toasts. Unlike onFailure, it does not call
                        // networkError, so the view's error state follows only transport failures.
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                    }
                }

                @Override
                public void onFailure(Call<ApproveBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    getMvpView().networkError();
                }
            });
        }
    }

    @Override
    public void getApproveData(int pageNo, int pageSize, long userId, boolean showLoading) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            if(showLoading){
                getMvpView().showLoading();
            }
            ApproveInfo approveInfo = new ApproveInfo(pageNo,pageSize,userId);
            ApiManager.getInstance().createApi(ApiService.class).getApprove(approveInfo).enqueue(new Callback<ApproveBean>() {
                @Override
                public void onResponse(Call<ApproveBean> call, Response<ApproveBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }

                    // Same handling as getNoApproveData: hide the indicator first, then deliver on
                    // code 0 or toast otherwise.
                    getMvpView().hideLoading();
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        ApproveBean approveBean = response.body();
                        getMvpView().getData(approveBean);
                    } else {
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                    }
                }

                @Override
                public void onFailure(Call<ApproveBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    getMvpView().networkError();
                }
            });
        }
    }
}
