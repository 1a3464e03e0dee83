/*
 * Requests attendance statistics for one class at a given time within a school and shows them.
 * getData wraps classInfoId, time and schoolId in a StudentAttendanceInfo request body, shows
 * loading and enqueues the classStatistics call. When the reply arrives, the view is checked
 * again, loading is hidden and the outcome goes to setData, a toast or networkError. The time
 * string is passed on unchanged; no format is checked here.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.StudentAttendanceBean;
import com.peldavik.securityschool.teacher.bean.StudentAttendanceInfo;
import com.peldavik.securityschool.teacher.contract.StudentAttendanceContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads attendance statistics for one class at the given time, for schoolId.
 */
public class StudentAttendancePresenter<V extends StudentAttendanceContract.View> extends BasePresenter<V> implements StudentAttendanceContract.Presenter<V> {
    @Override
    public void getData(long classInfoId,String time,long schoolId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // The argument order follows the constructor: class id, time, then school id. Swapping
            // the two longs would still compile.
            StudentAttendanceInfo studentAttendanceInfo = new StudentAttendanceInfo(classInfoId,time,schoolId);
            ApiManager.getInstance().createApi(ApiService.class)
                    .classStatistics(studentAttendanceInfo)
                    .enqueue(new Callback<StudentAttendanceBean>() {
                        @Override
                        public void onResponse(Call<StudentAttendanceBean> call, Response<StudentAttendanceBean> response) {
                            // hideLoading comes before the outcome branch, so the indicator clears
                            // however the reply turns out.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // For example, HTTP 200 with code 0 reaches setData, while HTTP
                                // 200 with code 2 and a message shows that message as a toast.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    StudentAttendanceBean studentAttendanceBean = response.body();
                                    getMvpView().setData(studentAttendanceBean);
                                } else {
                                    // A non-2xx reply has a null body, so the fallback resource
                                    // string is shown instead of a server message.
                                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StudentAttendanceBean> call, Throwable t) {
                            // A transport failure skips the toast entirely and reports
                            // networkError.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }
}
