/*
 * Loads the detail of a single notice by id for a given user type and passes it to the view.
 * getData shows the loading indicator whenever a view is present and sends id and userType as
 * separate call arguments. The callback hides the indicator before branching on the reply.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.NoticeDetailBean;
import com.peldavik.securityschool.teacher.contract.NoticeDetailContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeDetailPresenter<V extends NoticeDetailContract.View> extends BasePresenter<V> implements NoticeDetailContract.Presenter<V> {
    @Override
    public void getData(long id, String userType) {
        if(AndroidUtils.checkNotNull(getMvpView())){
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class).noticeDetail(id,userType).enqueue(new Callback<NoticeDetailBean>() {
                @Override
                public void onResponse(Call<NoticeDetailBean> call, Response<NoticeDetailBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    // Code 0 delivers the bean and code 109 calls exit() with no toast. Anything
                    // else, including a non-2xx reply whose body is null, shows the server message
                    // or the request_was_aborted text.
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        NoticeDetailBean noticeDetailBean = response.body();
                        getMvpView().setData(noticeDetailBean);
                    } else if (response.isSuccessful() && response.body() != null && response.body().getCode() == 109) {
                        getMvpView().exit();
                    } else {
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                    }
                }

                @Override
                public void onFailure(Call<NoticeDetailBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    // A transport failure hides the indicator and reports networkError without a
                    // toast.
                    getMvpView().hideLoading();
                    getMvpView().networkError();
                }
            });
        }
    }
}
