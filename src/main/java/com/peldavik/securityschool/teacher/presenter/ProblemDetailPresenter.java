/*
 * Fetches one problem's details by problemId and routes the outcome to the contract view. getData
 * shows a loading indicator, enqueues an asynchronous Retrofit call and returns at once. The reply
 * then arrives in onResponse or onFailure; each hides the indicator and ends in exactly one of
 * setData, exit or networkError. Unlike the sibling presenters, a failed reply here goes to
 * networkError, never to a toast.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.bean.ProblemDetailBean;
import com.peldavik.securityschool.teacher.contract.ProblemDetailContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProblemDetailPresenter<V extends ProblemDetailContract.View> extends BasePresenter<V> implements ProblemDetailContract.Presenter<V> {
    @Override
    public void getData(long problemId) {
        // The request is only started when the view passes checkNotNull; otherwise getData does
        // nothing and no loading state is shown.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class)
                    .problemDetail(problemId)
                    .enqueue(new Callback<ProblemDetailBean>() {
                        @Override
                        public void onResponse(Call<ProblemDetailBean> call, Response<ProblemDetailBean> response) {
                            // The view is read and checked again because the reply arrives after
                            // getData has returned.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // isSuccessful covers HTTP statuses 200 to 299, so a 500 reply
                                // skips straight to networkError without reading the body.
                                if (response.isSuccessful()) {
                                    ProblemDetailBean problemDetailBean = response.body();
                                    if (problemDetailBean == null) {
                                        getMvpView().networkError();
                                    } else {
                                        // The body's code picks the outcome: 0 delivers the bean,
                                        // 109 calls exit, and any other value, for example 5, is
                                        // reported as a network error.
                                        if (problemDetailBean.getCode() == 0) {
                                            getMvpView().setData(problemDetailBean);
                                        } else if (problemDetailBean.getCode() == 109) {
                                            getMvpView().exit();
                                        } else {
                                            getMvpView().networkError();
                                        }
                                    }
                                } else {
                                    getMvpView().networkError();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProblemDetailBean> call, Throwable t) {
                            // Network errors, and failures to build the request or parse the
                            // reply, land here instead of onResponse; the indicator is still
                            // cleared first.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }
}
