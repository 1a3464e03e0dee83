/*
 * Fetches a student's attendance for the details screen through two independent requests: one for
 * the detail and one for statistics. Both build the same AttendanceDetailsInfo from class id, date
 * string, student id and school id. A caller can therefore issue them with identical arguments and
 * receive the results in setStudentDetail and setStudentStatistics. Neither call waits for the
 * other, so their replies can arrive in either order, and each hides loading on its own.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.AttendanceDetailsInfo;
import com.peldavik.securityschool.teacher.bean.AttendanceStudentDetailBean;
import com.peldavik.securityschool.teacher.bean.StudentStatisticsBean;
import com.peldavik.securityschool.teacher.contract.AttendanceDetailsContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceDetailsPresenter<V extends AttendanceDetailsContract.View> extends BasePresenter<V> implements AttendanceDetailsContract.Presenter<V> {
    @Override
    public void getStudentDetail(long studentClassId, String attendanceDate, long studentId, long schoolId) {
        // Nothing is requested unless checkNotNull accepts the view attached when the call is
        // made.
        if(AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // attendanceDate is passed through as a string, with no parsing or format check here.
            AttendanceDetailsInfo attendanceDetailsInfo = new AttendanceDetailsInfo(studentClassId, attendanceDate, studentId, schoolId);
            ApiManager.getInstance().createApi(ApiService.class).studentAttendanceDetail(attendanceDetailsInfo).enqueue(new Callback<AttendanceStudentDetailBean>() {
                @Override
                public void onResponse(Call<AttendanceStudentDetailBean> call, Response<AttendanceStudentDetailBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Success needs a 2xx status, a body, and code 0. A 2xx body with a
                        // nonzero code goes to the toast.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            AttendanceStudentDetailBean attendanceStudentDetailBean = response.body();
                            getMvpView().setStudentDetail(attendanceStudentDetailBean);
                        } else {
                            // Shows the server message if it is present and not empty, and
                            // otherwise the localized request_was_aborted text. Non-2xx replies
                            // have a null body and so always get the fallback.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())? response.body().getMessage():getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AttendanceStudentDetailBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Reached only on transport failure. HTTP error statuses are handled in
                        // onResponse.
                        getMvpView().networkError();
                    }
                }
            });
        }
    }

    @Override
    public void getStudentStatistics(long studentClassId, String attendanceDate, long studentId, long schoolId) {
        if(AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // Uses the same request bean as getStudentDetail; only the endpoint and the response
            // type differ.
            AttendanceDetailsInfo attendanceDetailsInfo = new AttendanceDetailsInfo(studentClassId, attendanceDate, studentId, schoolId);
            ApiManager.getInstance().createApi(ApiService.class).studentStatistics(attendanceDetailsInfo).enqueue(new Callback<StudentStatisticsBean>() {
                @Override
                public void onResponse(Call<StudentStatisticsBean> call, Response<StudentStatisticsBean> response) {
                    // The view is checked again, since it may have been detached while the
                    // statistics request was in flight.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            StudentStatisticsBean studentStatisticsBean = response.body();
                            getMvpView().setStudentStatistics(studentStatisticsBean);
                        } else {
                            // Uses the same message-or-fallback rule as the detail request.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())? response.body().getMessage():getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<StudentStatisticsBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }
}
