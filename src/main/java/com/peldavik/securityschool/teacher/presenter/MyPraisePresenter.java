/*
 * Loads one page of the forum posts a user has praised and hands the result to the attached view.
 * getPraise packs the paging values and user id into a request bean and sends it asynchronously
 * through the shared ApiManager. The callback later re-reads the view, clears the loading
 * indicator, and then either delivers the bean or shows a message and signals a network error.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.MyForumPraiseResponseBean;
import com.peldavik.securityschool.teacher.contract.MyPraiseContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPraisePresenter<V extends MyPraiseContract.View> extends BasePresenter<V> implements MyPraiseContract.Presenter<V> {

    @Override
    public void getPraise(int pageNo, int pageSize, long userId,boolean showLoading) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            // Only the show is optional. The callback calls hideLoading in every branch
            // regardless, so a call that skipped the indicator still ends with a hide.
            if(showLoading)
            getMvpView().showLoading();
            MyForumCollectionRequestBean myForumCollectionRequestBean = new MyForumCollectionRequestBean(pageNo,pageSize,userId);
            ApiManager.getInstance().createApi(ApiService.class).myForumPraise(myForumCollectionRequestBean).enqueue(new Callback<MyForumPraiseResponseBean>() {
                @Override
                public void onResponse(Call<MyForumPraiseResponseBean> call, Response<MyForumPraiseResponseBean> response) {
                    // The reply arrives after the request completes, so the view is fetched again
                    // rather than captured. If it no longer passes the check, the result is
                    // dropped.
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        MyForumPraiseResponseBean message = response.body();
                        getMvpView().setDataPraise(message);
                    } else {
                        // The server's own message is preferred. For a non-2xx reply Retrofit
                        // gives no body, so an HTTP 500, for example, shows the
                        // request_was_aborted text. This branch also calls networkError, just as
                        // onFailure does.
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        getMvpView().networkError();
                    }
                }

                @Override
                public void onFailure(Call<MyForumPraiseResponseBean> call, Throwable t) {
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
