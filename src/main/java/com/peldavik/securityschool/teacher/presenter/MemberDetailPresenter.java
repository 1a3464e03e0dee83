/*
 * Fetches one member's detail record by id and passes it to the attached view, showing a loading
 * indicator while the request runs. The request is skipped when no view is attached. The callback
 * checks the view again, treats a 2xx response with code 0 as success, and otherwise shows the
 * server's message or a fallback string.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.MemberDetailBean;
import com.peldavik.securityschool.teacher.contract.MemberDetailContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberDetailPresenter<V extends MemberDetailContract.View> extends BasePresenter<V>
        implements MemberDetailContract.Presenter<V> {

    @Override
    public void getData(String id) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class)
                    .memberDetail(id).enqueue(new Callback<MemberDetailBean>() {
                @Override
                public void onResponse(Call<MemberDetailBean> call, Response<MemberDetailBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        // hideLoading runs before the result is judged, so the spinner clears for
                        // success and server errors alike.
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            MemberDetailBean memberDetail = response.body();
                            getMvpView().setData(memberDetail);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                    ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MemberDetailBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())){
                        // On a transport failure the spinner is hidden too, and then networkError
                        // is called.
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }


}
