/*
 * Loads the problem list for a type string and hands it to the view. getData shows loading and
 * enqueues the Retrofit call, then returns. When the reply arrives, onResponse or onFailure hides
 * loading and then either passes the ProblemsBean to setData, shows a toast or calls networkError.
 * A reply counts as good only when its HTTP status is 2xx, a body was parsed and the body's code
 * is 0.
 */
package com.peldavik.securityschool.teacher.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ProblemsBean;
import com.peldavik.securityschool.teacher.contract.ProblemsContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the list for type. Failed replies show the server's message as a toast when one is
 * present.
 */
public class ProblemsPresenter <V extends ProblemsContract.View> extends BasePresenter<V> implements ProblemsContract.Presenter<V> {
    @Override
    public void getData(String type) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class)
                    .getProblems(type)
                    .enqueue(new Callback<ProblemsBean>() {
                        // This annotation tells lint that the callback needs API level 19; it does
                        // not change what runs.
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onResponse(Call<ProblemsBean> call, Response<ProblemsBean> response) {
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // The checks run left to right, so getCode is only called once
                                // body() is known to be non-null.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    ProblemsBean problemsBean = response.body();
                                    getMvpView().setData(problemsBean);
                                } else {
                                    // Retrofit leaves body() null for a non-2xx reply, so a 404
                                    // always shows the request_was_aborted string; a 2xx body with
                                    // a non-zero code shows its own message unless isEmpty rejects
                                    // it.
                                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProblemsBean> call, Throwable t) {
                            // Only transport failures reach here, and they go to networkError
                            // rather than to a toast.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }
}
