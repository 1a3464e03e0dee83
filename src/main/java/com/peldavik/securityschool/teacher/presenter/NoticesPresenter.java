/*
 * Loads one page of notices for a school and user type and hands the result bean to the view.
 * getData packs page number, page size, school id and user type into a NoticesRequestBean and
 * sends it asynchronously. The callback hides the loading indicator, then delivers the bean on
 * code 0 or shows a toast otherwise.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.NoticesBean;
import com.peldavik.securityschool.teacher.bean.NoticesRequestBean;
import com.peldavik.securityschool.teacher.contract.NoticesContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticesPresenter<V extends NoticesContract.View> extends BasePresenter<V> implements NoticesContract.Presenter<V> {
    @Override
    public void getData(int pageNo, int pageSize, long schoolId, String userType, boolean showLoading) {
        if(AndroidUtils.checkNotNull(getMvpView())){
            // Passing false skips the loading indicator, yet both callbacks still call
            // hideLoading.
            if(showLoading){
                getMvpView().showLoading();
            }
            NoticesRequestBean noticesRequestBean = new NoticesRequestBean(pageNo,pageSize,schoolId,userType);
            ApiManager.getInstance().createApi(ApiService.class).getNotices(noticesRequestBean).enqueue(new Callback<NoticesBean>() {
                @Override
                public void onResponse(Call<NoticesBean> call, Response<NoticesBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        NoticesBean noticesBean = response.body();
                        getMvpView().setData(noticesBean);
                    } else {
                        // Unlike the notice detail flow, code 109 gets no special case here. It
                        // falls into this toast branch like any other non-zero code.
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                    }
                }

                @Override
                public void onFailure(Call<NoticesBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    // Only a transport failure calls networkError; a bad reply above only toasts.
                    getMvpView().networkError();
                }
            });
        }
    }

}
