/*
 * Runs a student search for a keyword on behalf of an operator and passes the matches to the view.
 * studentSearch packs its arguments into a SearchMemberBean request body, shows loading and
 * enqueues the request. It returns before any result exists. The callback then hides loading and
 * either calls setDataSearch, shows a toast with the server's message or a fallback string, or
 * calls networkError on a transport failure.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.SearchMemberBean;
import com.peldavik.securityschool.teacher.bean.SearchStudentBean;
import com.peldavik.securityschool.teacher.contract.SearchStudentContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches students by keyword for operatorId and reports the outcome to the view.
 */
public class SearchStudentPresenter <V extends SearchStudentContract.View> extends BasePresenter<V> implements SearchStudentContract.Presenter<V> {
    @Override
    public void studentSearch(String keyword, long operatorId) {
        // When the view fails checkNotNull, no request body is built and nothing is sent.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // The last two constructor arguments are fixed at 0 for every search; only keyword and
            // operatorId vary between calls.
            SearchMemberBean searchMemberBean = new SearchMemberBean(keyword, operatorId, 0, 0);
            ApiManager.getInstance().createApi(ApiService.class)
                    .studentSearch(searchMemberBean)
                    .enqueue(new Callback<SearchStudentBean>() {
                        @Override
                        public void onResponse(Call<SearchStudentBean> call, Response<SearchStudentBean> response) {
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // Success needs all three: a 2xx status, a parsed body and a body
                                // code of 0. A 200 reply whose code is 1 falls through to the
                                // toast branch.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    SearchStudentBean searchStudentBean = response.body();
                                    getMvpView().setDataSearch(searchStudentBean);
                                } else {
                                    // Retrofit gives non-2xx replies no body, so they always fall
                                    // back to the request_was_aborted string.
                                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SearchStudentBean> call, Throwable t) {
                            // Loading is hidden here too, so the indicator clears whether the
                            // request completes or fails.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }
}
