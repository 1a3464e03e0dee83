/*
 * Loads data for a home screen: school information for an operator, a paged warning list for a
 * class, and the latest app version for a role. Each method enqueues one Retrofit call and
 * returns, and results reach the view through setData, setWarningData or getNewVersionSuccess.
 * Success is a 2xx response with a body whose code is 0. Other responses show the server message
 * or a fallback string, and transport failures call networkError.
 */
package com.peldavik.securityschool.teacher.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.SchoolInfoBean;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.WarningBean;
import com.peldavik.securityschool.teacher.bean.WarningInfo;
import com.peldavik.securityschool.teacher.contract.HomeContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter<V extends HomeContract.View> extends BasePresenter<V>
        implements HomeContract.Presenter<V> {
    private static final String TAG = HomePresenter.class.getSimpleName();
    @Override
    public void getData(long operatorId) {
        Log.i(TAG, "getData, operatorId: " + operatorId);
        if (AndroidUtils.checkNotNull(getMvpView())) {
            ApiManager.getInstance().createApi(ApiService.class)
                    .getSchoolInfo(operatorId)
                    .enqueue(new Callback<SchoolInfoBean>() {
                        @Override
                        public void onResponse(Call<SchoolInfoBean> call, Response<SchoolInfoBean> response) {
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                // For example, HTTP 200 with code 0 hands the whole SchoolInfoBean
                                // to setData, while any other code only shows a toast and leaves
                                // the view's data as it was.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    SchoolInfoBean schoolInfo = response.body();
                                    getMvpView().setData(schoolInfo);
                                } else {
                                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                            ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SchoolInfoBean> call, Throwable t) {
                            // Only networkError is called on failure, since this request has no
                            // spinner to hide.
                            if (AndroidUtils.checkNotNull(getMvpView())){
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }

    @Override
    public void getWarningData(long classId, long operatorId,int pageNo,int pageSize) {
        WarningInfo  warningInfo = new WarningInfo(classId,operatorId,pageNo,pageSize);
        ApiManager.getInstance().createApi(ApiService.class).getWarningList(warningInfo).enqueue(new Callback<WarningBean>() {
            @Override
            public void onResponse(Call<WarningBean> call, Response<WarningBean> response) {
                if (AndroidUtils.checkNotNull(getMvpView())) {
                    // hideLoading runs on any response even though this method never calls
                    // showLoading, so the spinner being hidden is one the caller showed.
                    getMvpView().hideLoading();
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        WarningBean warningBean = response.body();
                        getMvpView().setWarningData(warningBean);
                    } else {
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));

                    }
                }
            }

            @Override
            public void onFailure(Call<WarningBean> call, Throwable t) {
                // Failure calls only networkError and not hideLoading, unlike the response path
                // above.
                if (AndroidUtils.checkNotNull(getMvpView())){
                    getMvpView().networkError();
                }
            }
        });
    }

    @Override
    public void getNewVersion(String role) {
        if (AndroidUtils.checkNotNull(getMvpView())) {

            ApiManager.getInstance().createApi(ApiService.class)
                    .syncVersionInfo(role,"ANDROID")
                    .enqueue(new Callback<SyncNewVersion>() {
                        // RequiresApi only marks the callback for lint as KITKAT and above; it
                        // adds no runtime check.
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onResponse(Call<SyncNewVersion> call, Response<SyncNewVersion> response) {
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    SyncNewVersion syncNewVersion = response.body();
                                    // No comparison with the installed version happens here; the
                                    // whole body is passed on.
                                    getMvpView().getNewVersionSuccess(syncNewVersion);
                                } else {
                                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                            ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SyncNewVersion> call, Throwable t) {
                            if (AndroidUtils.checkNotNull(getMvpView()))
                                getMvpView().networkError();
                        }
                    });
        }
    }

}
